/*
 * Lists notification messages from the Tuya home SDK in a paged, pull-to-refresh list, and deletes
 * one after a long press and a confirmation. initComponent sets up the list and loads the first
 * page. Refresh resets pageNum to 1, and load-more raises it before asking for the items after
 * those already held. When an answer arrives, getMessageListByMsgType reads pageNum to choose
 * between replacing and appending mList, and to pick which loading indicator to stop. A confirmed
 * delete goes through deleteMessageWithType, whose success rebuilds the list setup and reloads
 * from offset zero.
 */
package com.belsaren.android.smartdoor.ui.activity.message;

import android.app.AlertDialog;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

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

public class NotificationFragment extends BaseFragment {
    @BindView(R.id.recycleview)
    XRecyclerView mRecyclerView;

    private BaseAdapter mBaseAdapter;
    /**
     * Rows shown by the adapter; a first-page answer replaces this reference, and later pages are
     * appended to it.
     */
    private List<MessageBean> mList = new ArrayList<>();

    /**
     * Only tells the first page from later ones: 1 makes the next answer replace mList, and
     * anything above 1 makes it append.
     */
    private int pageNum = 1;
    private int pageSize = 10;

    public static NotificationFragment getInstance() {
        NotificationFragment homeFragment = new NotificationFragment();
        return homeFragment;
    }

    @Override
    protected void initComponent() {
        initRecyleView();
        // Offset 0 with pageNum still 1, so the answer replaces the list and ends the refresh
        // indicator.
        getMessageListByMsgType(0);
    }

    private void initRecyleView() {
        mRecyclerView.setRefreshProgressStyle(22);
        mRecyclerView.setLoadingMoreProgressStyle(25);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Back to the first page, so the coming answer replaces mList instead of appending
                // to it.
                pageNum = 1;
                if(pageNum == 1) {
                    mBaseAdapter.notifyDataSetChanged();
                    getMessageListByMsgType(0);
                } else {
                    if(pageNum < 1) {
                        mRecyclerView.refreshComplete();
                        ToastUtil.shortToast(mContext, R.string.notification_msg);
                    }

                }
            }

            @Override
            public void onLoadMore() {
                // Raised before the request, so the callback sees a value above 1 and appends.
                pageNum += 1;
                // The offset is the count of items already held: after one full page of 10, the
                // next request starts at offset 10.
                getMessageListByMsgType(mList.size());
            }
        });

        // Each row shows the icon, time, type text and content of one MessageBean.
        mBaseAdapter = new BaseAdapter<MessageBean>(mContext, mList, R.layout.item_msg_layout, R.layout.no_message_layout) {
            @Override
            protected void onBindData(final BaseHolder holder, final MessageBean bean, int position) {
                holder.setImageView(mContext, R.id.iv_equipment_logo, bean.getIcon());
                holder.setText(R.id.tv_msg_time, bean.getDateTime());
                holder.setText(R.id.tv_msg_title, bean.getMsgTypeContent());
                holder.setText(R.id.tv_msg_content, bean.getMsgContent());
                //为每个item设置长按listener
                holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                    List<String> mIds = new ArrayList<>();
                    @Override
                    public boolean onLongClick(View view) {
                        // Collects this row's id and hands the list to the confirmation dialog;
                        // returning true consumes the long press.
                        mIds.add(bean.getId());
                        exitDialog(mIds);
                        return true;
                    }
                });
            }
        };
        mRecyclerView.setAdapter(mBaseAdapter);
    }

    /**
     * 查询通知消息列表
     *
     * @param offset 起始位置
     */
    public void getMessageListByMsgType(int offset) {

        // Asks for pageSize notify-type messages starting at offset; the answer comes back through
        // the callback below.
        TuyaHomeSdk.getMessageInstance().getMessageListByMsgType(offset, pageSize, MessageType.MSG_NOTIFY,
                new ITuyaDataCallback<MessageListBean>() {
                    @Override
                    public void onSuccess(MessageListBean messageListBean) {
                        if(pageNum == 1) {
                            mRecyclerView.refreshComplete();
                            // The list object from the answer becomes mList, so later pages append
                            // to it.
                            mList = messageListBean.getDatas();
                        } else {
                            mRecyclerView.loadMoreComplete();
                            mList.addAll(messageListBean.getDatas());
                        }

                        // Hands the current reference to the adapter before the redraw, because
                        // mList may now be a different list object.
                        mBaseAdapter.setData(mList);
                        mBaseAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(String errorCode, String errorMessage) {
                        // The list stays as it is; the indicator that the gesture started ends.
                        if(pageNum == 1) {
                            mRecyclerView.refreshComplete();
                        } else {
                            mRecyclerView.loadMoreComplete();
                        }
                        ToastUtil.shortToast(mContext, errorMessage);
                    }
                });

    }

    /**
     * Deletes messages of the given type by id list and data-id list, and reports the result with
     * a toast.
     */
    public void deleteMessageWithType(int type, List<String> id, List<String> dataId) {
        TuyaHomeSdk.getMessageInstance().deleteMessageWithType(type, id, dataId, new IBooleanCallback() {
            @Override
            public void onSuccess() {
                ToastUtil.shortToast(NotificationFragment.this.mContext, getString(R.string.del_msg_ok));
                // Builds a new adapter and loading listener before the reload from the first page.
                initRecyleView();
                // Reset so the reload's answer replaces the list rather than being appended to it.
                pageNum = 1;
                getMessageListByMsgType(0);
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                ToastUtil.shortToast(NotificationFragment.this.mContext, getString(R.string.del_msg_failed));
            }
        });
    }

    /**
     * 选择是否删除消息提示框
     */
    private void exitDialog(List<String> mIds) {
        // show() comes before setContentView because AlertDialog installs its own layout when it
        // is first shown; setting the window content afterwards replaces that layout.
        AlertDialog exitDialog= new AlertDialog.Builder(mContext, R.style.DialogStyle).create();
        exitDialog.show();
        Window window = exitDialog.getWindow();
        window.setContentView(R.layout.activity_delete_dialog);
        TextView content = window.findViewById(R.id.delete_msg_content);
        TextView cancel = window.findViewById(R.id.delete_msg_cancle);
        TextView submit = window.findViewById(R.id.delete_msg_submit);
        content.setText(getResources().getString(R.string.tip_confirm_delet_msg));

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                exitDialog.dismiss();
            }
        });
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                exitDialog.dismiss();
                // Dismisses the dialog first, then deletes with type 3 and no data ids; the
                // outcome is reported by the callback in deleteMessageWithType.
                deleteMessageWithType(3, mIds, null);
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_warning;
    }
}
