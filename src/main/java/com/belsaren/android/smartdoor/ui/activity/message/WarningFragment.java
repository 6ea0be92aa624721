/*
 * Shows report-type messages from the home SDK in a pull-to-refresh list, ten per page, and lets a
 * long press delete one after confirmation. initComponent builds the list and fetches the first
 * page. Refresh and load-more both go through getMessageListByMsgType, which uses the shared
 * pageNum to decide whether the result replaces mList or is appended to it, so pageNum must be set
 * before each fetch. A confirmed delete calls the SDK, then rebuilds the list and fetches page one
 * again.
 */
package com.belsaren.android.smartdoor.ui.activity.message;

import android.app.AlertDialog;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.belsaren.android.baselibrary.adapter.BaseAdapter;
import com.belsaren.android.baselibrary.adapter.BaseHolder;
import com.belsaren.android.baselibrary.base.BaseFragment;
import com.belsaren.android.smartdoor.R;
import com.tuya.smart.android.user.api.IBooleanCallback;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.api.ITuyaDataCallback;
import com.tuya.smart.sdk.bean.message.MessageBean;
import com.tuya.smart.sdk.bean.message.MessageListBean;
import com.tuya.smart.sdk.bean.message.MessageType;
import com.tuya.smart.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Description 报警消息
 */
public class WarningFragment extends  BaseFragment {

    @BindView(R.id.recycleview)
    XRecyclerView mRecyclerView;
    /**
     * Created in initRecyleView and replaced each time that method runs, including after a
     * successful delete.
     */
    private BaseAdapter mBaseAdapter;
    /**
     * 1 means the next result replaces the list and any larger value makes it append; load-more
     * raises it, refresh and a successful delete reset it to 1.
     */
    private int pageNum = 1;
    private int pageSize = 10;
    /**
     * Holds every loaded message; on page one onSuccess swaps in the SDK's list, so the reference
     * changes and the adapter is given the new one through setData.
     */
    private List<MessageBean> mList = new ArrayList();

    public static WarningFragment getInstance() {
        return new WarningFragment();
    }


    @Override
    protected void initComponent() {
        initRecyleView();
        // Offset 0 with pageNum still 1 loads up to ten messages that replace the empty list.
        getMessageListByMsgType(0);
    }

    private void initRecyleView() {
        mRecyclerView.setRefreshProgressStyle(22);
        mRecyclerView.setLoadingMoreProgressStyle(25);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
        mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Resetting first makes onSuccess and onError treat the answer as a refresh and
                // end the refresh indicator rather than the load-more one.
                pageNum = 1;
                if (pageNum == 1) {
                    mBaseAdapter.notifyDataSetChanged();
                    getMessageListByMsgType(0);
                } else if (pageNum < 1) {
                    mRecyclerView.refreshComplete();

                    ToastUtil.shortToast(mContext, R.string.notification_msg);
                }
            }

            @Override
            public void onLoadMore() {
                pageNum++;
                // The offset is the count of rows already held, not pageNum times pageSize: with
                // 10 loaded, this asks for offset 10, size 10, and the result is appended because
                // pageNum is now 2.
                getMessageListByMsgType(mList.size());
            }
        });
        mBaseAdapter = new BaseAdapter<MessageBean>(mContext, mList, R.layout.item_msg_layout, R.layout.no_message_layout) {
            @Override
            protected void onBindData(BaseHolder baseHolder, MessageBean bean, int position) {
                baseHolder.setImageView(mContext, R.id.iv_equipment_logo, bean.getIcon());
                baseHolder.setText(R.id.tv_msg_time, bean.getDateTime());
                baseHolder.setText(R.id.tv_msg_title, bean.getMsgTypeContent());
                baseHolder.setText(R.id.tv_msg_content, bean.getMsgContent());
                baseHolder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                    // Made once per listener, that is per bind of the row, and filled on each long
                    // press before being passed as the source-id list to delete.
                    List<String> mSrcIds = new ArrayList<String>();
                    @Override
                    public boolean onLongClick(View view) {
                        mSrcIds.add(bean.getMsgSrcId());
                        exitDialog(null,mSrcIds);
                        // Returning true consumes the long press so no ordinary click follows.
                        return true;
                    }
                });
            }
        };

        mRecyclerView.setAdapter(mBaseAdapter);
    }

    public void getMessageListByMsgType(int offset){
        // Only MSG_REPORT messages are requested, pageSize at a time from the given offset.
        TuyaHomeSdk.getMessageInstance().getMessageListByMsgType(offset, pageSize, MessageType.MSG_REPORT, new ITuyaDataCallback<MessageListBean>() {
            @Override
            public void onSuccess(MessageListBean messageListBean) {
                // pageNum, not the offset, picks between replacing and appending.
                if (pageNum == 1) {
                    mRecyclerView.refreshComplete();
                    mList = messageListBean.getDatas();
                } else {
                    mRecyclerView.loadMoreComplete();
                    mList.addAll(messageListBean.getDatas());
                }

                mBaseAdapter.setData(mList);
                mBaseAdapter.notifyDataSetChanged();
            }

            // Errors leave the list as it is, end the indicator that the gesture started and say so.
            @Override
            public void onError(String errorCode, String errorMessage) {
                if (pageNum == 1) {
                    mRecyclerView.refreshComplete();
                } else {
                    mRecyclerView.loadMoreComplete();
                }
                ToastUtil.shortToast(mContext, errorMessage);
            }
        });
    }

    public void deleteMessageWithType(int msgType, List<String> ids , List<String> scrIds){
        TuyaHomeSdk.getMessageInstance().deleteMessageWithType(msgType, ids, scrIds,new IBooleanCallback() {
            @Override
            public void onSuccess() {
                ToastUtil.shortToast(mContext, getString(R.string.del_msg_ok));
                // Rebuilds the adapter over the current mList and sets it on the list; pageNum
                // must be 1 before the fetch so the fresh first page replaces the list instead of
                // being appended.
                initRecyleView();
                pageNum = 1;
                getMessageListByMsgType(0);
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                ToastUtil.shortToast(mContext, getString(R.string.del_msg_failed));

            }
        });
    }

    private void exitDialog(List<String> mIds , List<String> mSrcIds) {
        // The custom layout is set on the dialog's window after show(), and the three text views
        // are then looked up in that layout.
        final AlertDialog exitDialog = new AlertDialog.Builder(mContext,R.style.DialogStyle).create();
        exitDialog.show();
        Window window = exitDialog.getWindow();
        window.setContentView(R.layout.activity_delete_dialog);
        TextView delete_msg_content = window.findViewById(R.id.delete_msg_content);
        TextView delete_msg_cancle = window.findViewById(R.id.delete_msg_cancle);
        TextView delete_msg_submit = window.findViewById(R.id.delete_msg_submit);

        delete_msg_content.setText(getResources().getString(R.string.tip_confirm_delet_msg));

        // 设置取消按钮点击事件
        delete_msg_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                exitDialog.dismiss();
            }
        });

        // 设置提交按钮点击事件
        delete_msg_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                exitDialog.dismiss();
                // The dialog closes before the request starts; only the collected source ids are
                // sent, with a null id list.
                deleteMessageWithType(1,null ,mSrcIds);
            }
        });
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_warning;
    }

}
