/*
 * Runs a support chat screen. It looks up the user's chat group, pages older messages in when the
 * list is pulled down, polls for newer ones every 30 seconds, and sends text, photo and video
 * messages. Text goes straight to mHandler. Photos from TakePhoto and videos from
 * VedioCameraActivity are uploaded through OssService first, and uploadSuccess then posts the
 * returned URL to mHandler. The view model's LiveData results make every list change, so
 * mAnswerObjectList stays oldest first, with history put at the front and new messages at the end.
 * Nothing is loaded, polled or sent until result_group delivers a chat group, which also resets
 * paging.
 */
package com.belsaren.android.smartdoor.ui.activity.feadback;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.previewlibrary.GPreviewBuilder;
import com.previewlibrary.ZoomMediaLoader;
import com.belsaren.android.baselibrary.base.LifecycleActivity;
import com.belsaren.android.baselibrary.bean.ChatGroup;
import com.belsaren.android.baselibrary.bean.FeedBackAnswer;
import com.belsaren.android.baselibrary.bean.FeedBackAnswerObject;
import com.belsaren.android.baselibrary.bean.UserBean;
import com.belsaren.android.baselibrary.comonm.ConstantPramas;
import com.belsaren.android.baselibrary.uitls.DeviceUtil;
import com.belsaren.android.baselibrary.uitls.LogUtil;
import com.belsaren.android.baselibrary.uitls.SPUtils;
import com.belsaren.android.baselibrary.uitls.ToastUtil;
import com.belsaren.android.smartdoor.R;
import com.belsaren.android.smartdoor.service.OssService;
import com.belsaren.android.smartdoor.service.UploadFileListener;
import com.belsaren.android.smartdoor.ui.activity.feadback.camera.VedioCameraActivity;
import com.belsaren.android.smartdoor.view.StateButton;
import com.belsaren.android.smartdoor.view.TestImageLoader;
import com.belsaren.android.smartdoor.viewmodel.FeedBackViewModel;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.devio.takephoto.app.TakePhoto;
import org.devio.takephoto.app.TakePhotoImpl;
import org.devio.takephoto.compress.CompressConfig;
import org.devio.takephoto.model.CropOptions;
import org.devio.takephoto.model.InvokeParam;
import org.devio.takephoto.model.LubanOptions;
import org.devio.takephoto.model.TContextWrap;
import org.devio.takephoto.model.TResult;
import org.devio.takephoto.model.TakePhotoOptions;
import org.devio.takephoto.permission.InvokeListener;
import org.devio.takephoto.permission.PermissionManager;
import org.devio.takephoto.permission.TakePhotoInvocationHandler;
import org.devio.takephoto.uitl.TFileUtils;
import org.devio.takephoto.uitl.TUriParse;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * Acts as TakePhoto's result listener, as its permission invoke listener and as the upload
 * listener for OssService, so all three kinds of callback arrive at this one instance.
 */
public class ChatActivity extends LifecycleActivity<FeedBackViewModel> implements TakePhoto.TakeResultListener, InvokeListener, UploadFileListener {

    @BindView(R.id.chat_list)
    XRecyclerView mRecyclerView;
    @BindView(R.id.edit_text)
    EditText mEditText;
    @BindView(R.id.btn_send)
    StateButton mBtnSend;
    @BindView(R.id.emotion_add)
    ImageView mIvadd;
    @BindView(R.id.view_chat_function)
    View view_chat_function;

    private UserBean mUserBean;
    private ChatAdapter mChatAdapter;
    /**
     * Backing list shared with ChatAdapter, oldest message at index 0. History pages go in at the
     * front and polled messages at the end, so the last element's create time marks the newest
     * message held.
     */
    private List<FeedBackAnswerObject> mAnswerObjectList = new ArrayList<>();
    private TakePhoto takePhoto;
    /**
     * Set only when TakePhoto's permission check answers WAIT. It is handed back in
     * onRequestPermissionsResult so the parked pick can go on or be dropped.
     */
    private InvokeParam invokeParam;
    /**
     * Checked before the video recorder opens; if any of them is missing, they are requested with
     * request code 100.
     */
    private String[] permissions = new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
    private OssService mService;
    private ChatGroup mChatGroup;
    /**
     * Next history page to ask for. It starts at 1 and moves on only when a page comes back full.
     */
    private int pageNum = 1;
    private int pageSize = 10;
    /**
     * Seconds since the epoch when the screen was set up. It is the time bound for history
     * requests, and for new-message requests while nothing is held.
     */
    private long enterInTime;
    /**
     * Newest held create time plus one, so the new-message query starts after the last message
     * already shown; for example, a last create time of 500 asks from 501.
     */
    private long lastRequestTime;
    /**
     * Set only by a successful send and cleared when a chat group arrives; only while it is true
     * can a time gap add the local auto-reply.
     */
    private boolean isSendMsg = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_chat;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Creating TakePhoto here, before super.onCreate, gives it the saved state and makes sure
        // the takePhoto field is set before configCompress and configTakePhotoOption use it
        // directly.
        getTakePhoto().onCreate(savedInstanceState);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        getTakePhoto().onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void initComponent() {
        isShowDispatch = false;
        normalTitleBar(getString(R.string.tip_online_consulting));
        // Stored user JSON gives the user id that names uploaded objects and the app token handed
        // to OssService.
        mUserBean = new Gson().fromJson(SPUtils.getInstance().getString(ConstantPramas.USERINFO, ""), UserBean.class);
        //设置图片加载器
        ZoomMediaLoader.getInstance().init(new TestImageLoader());

        mRecyclerView.setRefreshProgressStyle(22);
        mRecyclerView.setLoadingMoreProgressStyle(25);
        //禁止上拉加载
        mRecyclerView.setLoadingMoreEnabled(false);
        //创建线性布局
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        // Stacking from the end keeps a short conversation pinned to the bottom of the screen, as
        // a chat reads.
        layoutManager.setStackFromEnd(true);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {//下拉刷新
                // With no chat group (not loaded yet, or its request failed) there is no history
                // to ask for.
                if (mChatGroup == null) {
                    mRecyclerView.refreshComplete();
                    return;
                }
                // History is bounded by enterInTime, so messages that arrive after the screen
                // opened come only through the new-message queries.
                mViewModel.getFeadBcakList("SF32", mChatGroup.getId(), pageSize, pageNum, enterInTime);
            }

            @Override
            public void onLoadMore() {
            }
        });
        mChatAdapter = new ChatAdapter(mAnswerObjectList);
        mChatAdapter.addItemClickListener(new ChatAdapter.onItemClickListener() {
            @Override
            public void onImageClick(String url, int position) {
                // The position indexes mAnswerObjectList directly. A type 3 entry is a video and
                // plays from its content URL; any other type opens the clicked URL as a single
                // image preview.
                FeedBackAnswerObject answerObject = mAnswerObjectList.get(position);
                if (answerObject.getType() == 3) {
                    Intent intent = new Intent(mContext, VideoDetailActivity.class);
                    intent.putExtra("vedioUrl", answerObject.getContent());
                    startActivity(intent);
                } else {
                    UserViewInfo bigData = new UserViewInfo(url);
                    GPreviewBuilder.from(ChatActivity.this)
                            .setSingleData(bigData)
                            //启动的时候，查看第几页
                            .setCurrentIndex(0)
                            .setSingleFling(true)
                            .setDrag(true)
                            .setType(GPreviewBuilder.IndicatorType.Number)
                            .start();//启动
                }
            }

            @Override
            public void onFileClick(String url, int position) {

            }
        });
        mRecyclerView.setAdapter(mChatAdapter);
        //初始化OSS
        mService = OssService.initOSS(mContext, "https://oss-us-west-1.aliyuncs.com", "sfapp-1", mUserBean.getAppToken(), this);
        mEditText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Touching the input hides the attachment panel. Returning false lets the EditText
                // still take the touch and show the keyboard.
                if (view_chat_function.getVisibility() == View.VISIBLE) {
                    view_chat_function.setVisibility(View.GONE);
                }
                return false;
            }
        });
        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                if (view_chat_function.getVisibility() == View.VISIBLE) {
                    view_chat_function.setVisibility(View.GONE);
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any text swaps the add button for the send button, and an empty field swaps them
                // back; the panel is hidden either way.
                if (s.toString().length() > 0) {
                    mIvadd.setVisibility(View.GONE);
                    mBtnSend.setVisibility(View.VISIBLE);
                } else {
                    mIvadd.setVisibility(View.VISIBLE);
                    mBtnSend.setVisibility(View.GONE);
                }
                view_chat_function.setVisibility(View.GONE);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        //发送成功
        mViewModel.result_send.observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                // Input is cleared and isSendMsg is set only after the view model reports success,
                // so a failed send keeps the typed text.
                mEditText.setText("");
                isSendMsg = true;
                ToastUtil.myToastShow(mContext, getString(R.string.tip_send_success));
                //刷新列表
                if (mAnswerObjectList.size() > 0) {
                    // Adding one skips the newest held message, so the query returns the just-sent
                    // message and anything after it; with nothing held, paging restarts from
                    // enterInTime.
                    lastRequestTime = mAnswerObjectList.get(mAnswerObjectList.size() - 1).getCreateTime() + 1;
                    mViewModel.getFeadBcakNewsList("SF32", mChatGroup.getId(), pageSize, 1, lastRequestTime);
                } else {
                    pageNum = 1;
                    mViewModel.getFeadBcakNewsList("SF32", mChatGroup.getId(), pageSize, pageNum, enterInTime);
                }
            }
        });
        //群里面列表回调
        mViewModel.result_answer.observe(this, new Observer<FeedBackAnswer>() {
            @Override
            public void onChanged(FeedBackAnswer feedBackAnswer) {
                // The pull spinner is stopped first, so it also ends when a page comes back empty.
                mRecyclerView.refreshComplete();
                if (feedBackAnswer.getItems() != null && feedBackAnswer.getItems().size() > 0) {
                    // The page is reversed into the list's oldest-first order and inserted in
                    // front of everything held.
                    Collections.reverse(feedBackAnswer.getItems());
                    mAnswerObjectList.addAll(0, feedBackAnswer.getItems());
                    mChatAdapter.setDatas(mAnswerObjectList);
                    // The first page redraws the list and scrolls to the bottom. Later pages are
                    // announced as an insert at the top, which leaves the reader where they were.
                    if (pageNum == 1) {
                        mChatAdapter.notifyDataSetChanged();
                        mRecyclerView.scrollToPosition(mChatAdapter.getItemCount());
                    } else {
                        mChatAdapter.notifyItemRangeInserted(0, feedBackAnswer.getItems().size());
                    }
                    // A full page of 10 (the same as pageSize) means more may exist. A shorter
                    // page turns pull-refresh off for good; for example, 25 messages come as 10,
                    // 10 and 5, and the list stops pulling after the third page. An empty page
                    // changes neither pageNum nor the pull setting.
                    if (feedBackAnswer.getItems().size() == 10) {
                        pageNum = pageNum + 1;
                    } else {
                        mRecyclerView.setPullRefreshEnabled(false);
                    }
                }
            }
        });
        //新消息
        mViewModel.result_news.observe(this, new Observer<FeedBackAnswer>() {
            @Override
            public void onChanged(FeedBackAnswer feedBackAnswer) {
                if (feedBackAnswer.getItems() != null && feedBackAnswer.getItems().size() > 0) {
                    // New messages come oldest first (create_time asc), as they are appended.
                    if (mAnswerObjectList.size() > 0) {
                        // Pages can overlap by one message. If the first new item has the same id
                        // as the newest held one, it is skipped so it does not show twice.
                        String firstNewId = feedBackAnswer.getItems().get(0).getId();
                        String lastHeldId = mAnswerObjectList.get(mAnswerObjectList.size() - 1).getId();
                        if (firstNewId.equals(lastHeldId)) {
                            mAnswerObjectList.addAll(feedBackAnswer.getItems().subList(1, feedBackAnswer.getItems().size()));
                        } else {
                            mAnswerObjectList.addAll(feedBackAnswer.getItems());
                        }
                    } else {
                        mAnswerObjectList.addAll(feedBackAnswer.getItems());
                    }
                    // The newest message after the merge decides whether a local auto-reply is
                    // added.
                    FeedBackAnswerObject answerObject = mAnswerObjectList.get(mAnswerObjectList.size() - 1);
                    long createTime = answerObject.getCreateTime();
                    int isFromManager = answerObject.getIsFromManager();

                    FeedBackAnswerObject answerObjectAd = new FeedBackAnswerObject();
                    // When the whole list is a single message not from the manager, a local
                    // auto-reply is added with the same create time. Such entries exist only in
                    // mAnswerObjectList and are never sent. Because they share that create time,
                    // the next poll still starts just after the real message.
                    if (isFromManager == 0 && mAnswerObjectList.size() == 1) {
                        answerObjectAd.setIsFromManager(1);
                        answerObjectAd.setCreateTime(createTime);
                        answerObjectAd.setContent(getString(R.string.k_auto_replay));
                        answerObjectAd.setType(1);
                        mAnswerObjectList.add(answerObjectAd);
                    } else if (mAnswerObjectList.size() > 1) {
                        // The gap is measured from the message just before the newest one.
                        FeedBackAnswerObject answerObjectOld = mAnswerObjectList.get(mAnswerObjectList.size() - 2);
                        long createTimeOld = answerObjectOld.getCreateTime();
                        //自身发送消息前提下，后台不回复消息
                        if (isSendMsg) {
                            //判断最新的消息与上一条消息的时间差
                            if (isFromManager == 0) {
                                // A reply is added only when the gap is more than 20 in
                                // create-time units. For example, a previous message at 100 and a
                                // newest one at 125 gives 25, so a reply is added; a newest one at
                                // 115 gives 15, so it is not.
                                if (createTime - createTimeOld > 20) {
                                    answerObjectAd.setIsFromManager(1);
                                    answerObjectAd.setCreateTime(createTime);
                                    answerObjectAd.setContent(getString(R.string.k_auto_replay));
                                    answerObjectAd.setType(1);
                                    mAnswerObjectList.add(answerObjectAd);
                                }
                            }
                        }
                    }
                    // New messages always cause a full redraw and a jump to the bottom.
                    mChatAdapter.setDatas(mAnswerObjectList);
                    mChatAdapter.notifyDataSetChanged();
                    //滚动到最新消息
                    mRecyclerView.scrollToPosition(mChatAdapter.getItemCount());
                }
            }
        });
        //获取聊天窗口信息回调
        mViewModel.result_group.observe(this, new Observer<ChatGroup>() {
            @Override
            public void onChanged(ChatGroup chatGroup) {
                if (chatGroup != null) {
                    // A new group resets the send flag and paging, then loads the first history
                    // page.
                    isSendMsg = false;
                    mChatGroup = chatGroup;
                    pageNum = 1;
                    mViewModel.getFeadBcakList("SF32", mChatGroup.getId(), pageSize, pageNum, enterInTime);
                }
            }
        });

        isSendMsg = false;
        // Whole seconds, the same unit that is passed where create times plus one are passed.
        enterInTime = System.currentTimeMillis() / 1000;
        // Every later load is chained from this request through result_group.
        mViewModel.getChatGroup("SF34");
        //每30秒拉取一次新消息
        timer.schedule(pollTask, 30 * 1000, 30 * 1000);
    }

    @Override
    protected void onDestroy() {
        // Deletes the leftover compressed and temporary files, and cancels the timer so no more
        // poll ticks are posted.
        super.onDestroy();
        //删除压缩后的文件
        TFileUtils.deleteTempFile(this);
        if (timer != null) {
            timer.cancel();
        }
    }

    @OnClick({R.id.chat_function_capture, R.id.chat_function_album, R.id.chat_function_vedio, R.id.emotion_add, R.id.btn_send})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.chat_function_capture://拍照
            case R.id.chat_function_album://相册
                // Capture and album both go through onCreatePhoto, asking for one image with no
                // crop; the clicked view's id picks the source.
                onCreatePhoto(v, takePhoto, 1, false);
                break;
            case R.id.chat_function_vedio://录像
                // The recorder's result comes back with request code 1001, which onActivityResult
                // handles itself.
                if (EasyPermissions.hasPermissions(mContext, permissions)) {
                    Intent intent = new Intent(mContext, VedioCameraActivity.class);
                    startActivityForResult(intent, 1001);
                } else {
                    EasyPermissions.requestPermissions(this, getString(R.string.camera_rationale), 100, permissions);
                }
                break;
            case R.id.emotion_add:
                // The keyboard is closed before the panel is toggled, so the two are not shown
                // together.
                DeviceUtil.closeSoftInput(this);
                if (view_chat_function.getVisibility() == View.VISIBLE) {
                    view_chat_function.setVisibility(View.GONE);
                } else {
                    view_chat_function.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.btn_send:
                // Text goes through mHandler like uploaded media, so every send passes the same
                // chat-group check.
                Message message = mHandler.obtainMessage();
                message.what = 1;
                // The text is trimmed before it is sent; a blank text is not sent.
                message.obj = mEditText.getText().toString().trim();
                // obj is typed as Object, but equals compares the trimmed string's content.
                if (!message.obj.equals("")) {
                    mHandler.sendMessage(message);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only 1001, the video recorder, is handled here; any other result is passed to TakePhoto
        // and then to the superclass.
        if (requestCode == 1001) {
            if (resultCode == RESULT_OK) {
                String videoPath = data.getStringExtra("videoPath");
                // The key is built from the user id and the current milliseconds, ending in .mp4,
                // which uploadSuccess reads to mark the message as video.
                String objectName = "belsaRenApp/userImage/" + mUserBean.getUserId() + "/" + System.currentTimeMillis() + ".mp4";
                File file = new File(videoPath);
                // Size in whole megabytes, rounded down. A 900 KB file gives 0 and is refused as
                // too small; 14.9 MB gives 14 and is uploaded; 15 MB or more is refused as too
                // large.
                long fileLength = file.length() / 1024 / 1024;
                LogUtil.d("smartdoor_android", "文件大小= " + fileLength + "M");
                if (fileLength == 0) {
                    ToastUtil.myToastShow(mContext, getString(R.string.tip_video_small));
                } else if (fileLength >= 15) {
                    ToastUtil.myToastShow(mContext, getString(R.string.tip_upload_video));
                } else {
                    mService.asyncPutImage(objectName, videoPath);
                }
            }
        } else {
            getTakePhoto().onActivityResult(requestCode, resultCode, data);
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        //以下代码为处理Android6.0、7.0动态权限所需
        PermissionManager.TPermissionType type = PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.handlePermissionsResult(this, type, invokeParam, this);
    }

    public TakePhoto getTakePhoto() {
        if (takePhoto == null) {
            // The invocation handler sends TakePhoto calls through invoke below, so each pick
            // checks permissions first.
            takePhoto = (TakePhoto) TakePhotoInvocationHandler.of(this).bind(new TakePhotoImpl(this, this));
        }
        return takePhoto;
    }

    /**
     * 获取图片成功
     */
    @Override
    public void takeSuccess(TResult result) {
        // The compressed file is the one uploaded, so its size is logged in KB.
        LogUtil.d("smartdoor_android", "文件大小= " + new File(result.getImage().getCompressPath()).length() / 1024 + "K");
        Log.i("smartdoor_android", "takeSuccess：" + result.getImage().getCompressPath());
        // Every photo gets a .png key whatever its real format, which uploadSuccess maps to
        // message type 2.
        String objectName = "belsaRenApp/userImage/" + mUserBean.getUserId() + "/" + System.currentTimeMillis() + ".png";
        mService.asyncPutImage(objectName, result.getImage().getCompressPath());
    }

    /**
     * 获取图片失败
     */
    @Override
    public void takeFail(TResult result, String msg) {
        Log.i("smartdoor_android", "takeFail:" + msg);
    }

    /**
     * 用户取消获取图片
     */
    @Override
    public void takeCancel() {
        Log.i("smartdoor_android", getResources().getString(R.string.msg_operation_canceled));
    }

    @Override
    public PermissionManager.TPermissionType invoke(InvokeParam invokeParam) {
        // WAIT means a permission request is pending, so the call is kept for
        // onRequestPermissionsResult.
        PermissionManager.TPermissionType type = PermissionManager.checkPermission(TContextWrap.of(this), invokeParam.getMethod());
        if (PermissionManager.TPermissionType.WAIT.equals(type)) {
            this.invokeParam = invokeParam;
        }
        return type;
    }

    /**
     * oss文件上传成功
     */
    @Override
    public void uploadSuccess(String objectName, String imageUrl) {
        // Both the photo and the video temp files are deleted, whichever kind was uploaded.
        TFileUtils.deleteTempFile(this);
        TFileUtils.deleteTempVIDFile(this);
        // The message type comes from the object name's extension. Photos are uploaded with ".png"
        // and videos with ".mp4", so png maps to 2 and anything else maps to 3. The URL is the
        // object's public one that OssService hands back.
        String type = objectName.substring(objectName.lastIndexOf("."));
        Message message = mHandler.obtainMessage();
        message.obj = imageUrl;
        if (type.endsWith("png")) {
            message.what = 2;
        } else {
            message.what = 3;
        }
        mHandler.sendMessage(message);
    }

    /**
     * oss文件上传失败
     */
    @Override
    public void uploadFaild() {
        ToastUtil.myToastShow(mContext, getString(R.string.tip_upload_video_error));
        // Closes the progress dialog after a failed upload.
        closeDialog();
    }

    /**
     * Bound to the main looper, so sends posted from any thread reach the view model on the main
     * thread.
     */
    Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Nothing is sent while the chat group is unknown (not loaded yet, or its request
            // failed); a text stays in the input.
            if (mChatGroup == null) {
                return;
            }
            // what 1, 2 and 3 become message types 1, 2 and 3 for text, photo and video; any other
            // value is ignored.
            switch (msg.what) {
                case 1://普通文本消息
                    mViewModel.sendQuestion("SF31", mChatGroup.getId(), (String) msg.obj, 1);
                    break;
                case 2://照片消息
                    mViewModel.sendQuestion("SF31", mChatGroup.getId(), (String) msg.obj, 2);
                    break;
                case 3://视频消息
                    mViewModel.sendQuestion("SF31", mChatGroup.getId(), (String) msg.obj, 3);
                    break;
            }
        }
    };

    /**
     * 定时拉取新消息
     */
    private final Timer timer = new Timer();
    /**
     * Runs on the Timer's own thread, so it only posts a tick to handler, and the list and view
     * model are touched on the main thread.
     */
    private TimerTask pollTask = new TimerTask() {
        @Override
        public void run() {
            Message message = new Message();
            message.what = 1;
            handler.sendMessage(message);
        }
    };
    /**
     * A Handler made without a looper binds to the looper of the thread that builds the activity,
     * which is the main thread.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // No poll while the chat group is unknown (not loaded yet, or its request failed).
            if (mChatGroup == null) {
                return;
            }
            // Polls always ask for page 1, starting just after the newest held message, or from
            // enterInTime when nothing is held.
            if (mAnswerObjectList != null && mAnswerObjectList.size() > 0) {
                lastRequestTime = mAnswerObjectList.get(mAnswerObjectList.size() - 1).getCreateTime() + 1;
                mViewModel.getFeadBcakNewsList("SF32", mChatGroup.getId(), pageSize, 1, lastRequestTime);
            } else {
                mViewModel.getFeadBcakNewsList("SF32", mChatGroup.getId(), pageSize, 1, enterInTime);
            }
        }
    };

    /**
     * 拍照或从相册选图
     */
    public void onCreatePhoto(View v, TakePhoto takePhoto, int selectLimit, boolean isCrop) {
        // Makes sure a temp folder exists under external storage before any capture.
        File file = new File(Environment.getExternalStorageDirectory(), "/temp/" + System.currentTimeMillis() + ".jpg");
        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        // Temp URI that capture, and crop when it is used, write their output to.
        Uri imageUri = TUriParse.getTempUri(mContext);
        // Compression and options are set again before each pick, on the takePhoto field that was
        // created in onCreate.
        configCompress();//调用压缩
        configTakePhotoOption();//进入配制

        switch (v.getId()) {
            case R.id.chat_function_capture:///拍照
                if (isCrop) {
                    takePhoto.onPickFromCaptureWithCrop(imageUri, getCropOptions());
                } else {
                    takePhoto.onPickFromCapture(imageUri);
                }
                break;
            case R.id.chat_function_album://相册
                // A limit above 1 uses multi-pick and returns early; with a limit of 1, the album
                // opens a single gallery pick.
                if (selectLimit > 1) {
                    if (isCrop) {
                        takePhoto.onPickMultipleWithCrop(selectLimit, getCropOptions());
                    } else {
                        takePhoto.onPickMultiple(selectLimit);
                    }
                    return;
                }

                if (isCrop) {
                    takePhoto.onPickFromGalleryWithCrop(imageUri, getCropOptions());
                } else {
                    takePhoto.onPickFromGallery();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 将配置应用到图片选择控件
     */
    private void configTakePhotoOption() {
        TakePhotoOptions.Builder builder = new TakePhotoOptions.Builder();
        builder.setWithOwnGallery(true);//使用自带的相册
        builder.setCorrectImage(true);
        takePhoto.setTakePhotoOptions(builder.create());
    }

    /**
     * 配置压缩参数
     */
    private void configCompress() {
        // Luban compression limits: at most 300 KB, and at most 800 by 800 pixels.
        int maxSize = 300 * 1024;
        int width = 800;
        int height = 800;
        LubanOptions option = new LubanOptions.Builder().setMaxHeight(height).setMaxWidth(width).setMaxSize(maxSize).create();
        CompressConfig config = CompressConfig.ofLuban(option);
        config.enableReserveRaw(false);//压缩后，不保留原图
        takePhoto.onEnableCompress(config, true);//压缩时显示压缩进度
    }

    /**
     * 裁剪
     */
    private CropOptions getCropOptions() {
        CropOptions.Builder builder = new CropOptions.Builder();
        // The crop output is 800 by 800, the same as the compression bounds, and the system crop
        // tool is used instead of the library's own.
        builder.setOutputX(800).setOutputY(800);
        builder.setWithOwnCrop(false);
        return builder.create();
    }
}
