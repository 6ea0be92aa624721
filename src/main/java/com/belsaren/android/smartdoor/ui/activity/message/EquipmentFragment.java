/*
 * Shows a paged list of family-type messages from the Tuya message service in a pull-to-refresh
 * list, and lets the user delete one with a long press and a confirm dialog. initComponent sets up
 * the list and fetches the first page. Refresh and load-more both go through
 * getMessageListByMsgType, and in its callback the shared pageNum field decides the outcome: the
 * result either replaces the list and ends the refresh, or is appended and ends load-more. A
 * confirmed delete calls deleteMessageWithType, which on success sets up the list again and
 * refetches page one.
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

public class EquipmentFragment extends BaseFragment {

    @BindView(R.id.recycleview)
    XRecyclerView mRecyclerView;

    /**
     * Backing data for the adapter: the first page replaces it outright, later pages are appended,
     * and it is handed to the adapter again after each fetch.
     */
    private List<MessageBean> mList = new ArrayList<>();
    private BaseAdapter mBaseAdapter;
    /**
     * Used only to tell a first-page fetch (1) from a load-more fetch (above 1); the request
     * offset comes from the list size instead.
     */
    private int pageNum = 1;
    private int pageSize = 10;

    public static EquipmentFragment getInstance() {
        EquipmentFragment fragment = new EquipmentFragment();
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_warning;
    }

    @Override
    protected void initComponent() {
        initRecyleView();
        // pageNum is still 1 here, so the first result replaces the list.
        getMessageListByMsgType(0);
    }

    private void initRecyleView() {
        mRecyclerView.setRefreshProgressStyle(22);
        mRecyclerView.setLoadingMoreProgressStyle(25);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Reset before the fetch so its callback takes the replace branch and calls
                // refreshComplete.
                pageNum = 1;
                if (pageNum == 1) {
                    mBaseAdapter.notifyDataSetChanged();
                    getMessageListByMsgType(0);
                } else if (pageNum < 1) {
                    //提示无数据
                    mRecyclerView.refreshComplete();
                    ToastUtil.shortToast(mContext, R.string.notification_msg);
                }
            }

            @Override
            public void onLoadMore() {
                // Raising pageNum routes the callback to the append branch. The offset is the
                // count already loaded, so after one page of 10 the request starts at 10, and 10
                // more make 20.
                pageNum += 1;
                getMessageListByMsgType(mList.size());
            }
        });
        mBaseAdapter = new BaseAdapter<MessageBean>(mContext, mList, R.layout.item_msg_layout, R.layout.no_message_layout) {
            @Override
            protected void onBindData(BaseHolder holder, MessageBean bean, int position) {
                holder.setImageView(mContext, R.id.iv_equipment_logo, bean.getIcon());
                holder.setText(R.id.tv_msg_time, bean.getDateTime());
                holder.setText(R.id.tv_msg_title, bean.getMsgTypeContent());
                holder.setText(R.id.tv_msg_content, bean.getMsgContent());
                holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                    List<String> mIds = new ArrayList<>();

                    @Override
                    public boolean onLongClick(View v) {
                        // The bean's id goes into the list that the confirm dialog passes
                        // unchanged to the delete call.
                        mIds.add(bean.getId());
                        exitDialog(mIds);
                        // Returning true consumes the long press, so no click follows it.
                        return true;
                    }
                });
            }
        };
        mRecyclerView.setAdapter(mBaseAdapter);
    }

    /**
     * offset is the index of the first message wanted and pageSize caps how many come back;
     * pageNum, not offset, picks replace or append.
     */
    public void getMessageListByMsgType(int offset) {
        TuyaHomeSdk.getMessageInstance().getMessageListByMsgType(offset, pageSize, MessageType.MSG_FAMILY, new ITuyaDataCallback<MessageListBean>() {
            @Override
            public void onSuccess(MessageListBean result) {
                if (pageNum == 1) {
                    mRecyclerView.refreshComplete();
                    // The list object is swapped for the result's, so the adapter must be given it
                    // again below.
                    mList = result.getDatas();
                } else {
                    mRecyclerView.loadMoreComplete();
                    mList.addAll(result.getDatas());
                }
                mBaseAdapter.setData(mList);
                mBaseAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                // The list stays as it is; the indicator that the gesture started ends.
                if (pageNum == 1) {
                    mRecyclerView.refreshComplete();
                } else {
                    mRecyclerView.loadMoreComplete();
                }
                ToastUtil.shortToast(mContext, errorMessage);
            }
        });
    }

    public void deleteMessageWithType(int type, List<String> ids, List<String> bizIds) {
        TuyaHomeSdk.getMessageInstance().deleteMessageWithType(type, ids, bizIds, new IBooleanCallback() {
            @Override
            public void onSuccess() {
                ToastUtil.shortToast(mContext, getString(R.string.del_msg_ok));
                // Setting the recycler up again creates a new adapter over mList before the
                // reload.
                initRecyleView();
                pageNum = 1;
                getMessageListByMsgType(0);
            }

            @Override
            public void onError(String code, String error) {
                ToastUtil.shortToast(mContext, getString(R.string.del_msg_failed));
            }
        });
    }

    private void exitDialog(List<String> mIds) {
        AlertDialog exitDialog = new AlertDialog.Builder(mContext, R.style.DialogStyle).create();
        // show() comes first because the dialog installs its own layout when first shown; setting
        // the window content afterwards puts the custom layout in its place.
        exitDialog.show();
        Window window = exitDialog.getWindow();
        window.setContentView(R.layout.activity_delete_dialog);
        TextView contentTxt = window.findViewById(R.id.delete_msg_content);
        TextView cancleTxt = window.findViewById(R.id.delete_msg_cancle);
        TextView submitTxt = window.findViewById(R.id.delete_msg_submit);
        contentTxt.setText(getResources().getString(R.string.tip_confirm_delet_msg));
        cancleTxt.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                exitDialog.dismiss();
            }
        });
        submitTxt.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                exitDialog.dismiss();
                // Confirm dismisses, then deletes the collected ids with type 2 and no biz ids;
                // cancel only dismisses.
                deleteMessageWithType(2, mIds, null);
            }
        });
    }
}
