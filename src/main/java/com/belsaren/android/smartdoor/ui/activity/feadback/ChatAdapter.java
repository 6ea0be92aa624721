/*
 * Chooses the holder kind for each row from isFromManager. Holders are built with the shared click
 * listener and the main-thread handler, and send-side holders also get the avatar. The adapter
 * reads the list it was given directly, so any change to it, or a new list passed to setDatas,
 * shows only after the caller calls a notify method.
 */
package com.belsaren.android.smartdoor.ui.activity.feadback;

import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belsaren.android.baselibrary.bean.FeedBackAnswerObject;
import com.belsaren.android.baselibrary.bean.UserBean;
import com.belsaren.android.baselibrary.comonm.ConstantPramas;
import com.belsaren.android.baselibrary.uitls.SPUtils;
import com.belsaren.android.smartdoor.ui.activity.feadback.holder.BaseViewHolder;
import com.belsaren.android.smartdoor.ui.activity.feadback.holder.ChatAcceptViewHolder;
import com.belsaren.android.smartdoor.ui.activity.feadback.holder.ChatSendViewHolder;
import com.google.gson.Gson;

import java.util.List;

/**
 * Chat rows: the user's messages on the send side with the user's avatar, support's (isFromManager
 * 1) on the accept side. Each row's item view carries its list index as tag, which the holders
 * hand to the click listener.
 */
public class ChatAdapter extends RecyclerView.Adapter<BaseViewHolder<FeedBackAnswerObject>> {
    private static final int TYPE_SEND = 0;
    private static final int TYPE_ACCEPT = 1;
    private List<FeedBackAnswerObject> mDatas;
    /**
     * Each holder gets the listener when it is created, so a listener set later reaches only
     * holders built after that; earlier holders keep whatever was set before, possibly null.
     */
    private onItemClickListener mOnItemClickListener;
    private Handler mHandler = new Handler(Looper.getMainLooper());
    private String mAvatar;

    public ChatAdapter(List<FeedBackAnswerObject> datas) {
        mDatas = datas;
        // The avatar URL comes from the user JSON stored under USERINFO. It is read once, so a
        // later change to the stored user is not seen by this adapter.
        mAvatar = new Gson().fromJson(SPUtils.getInstance().getString(ConstantPramas.USERINFO, ""), UserBean.class).getUserImg();
    }

    public void addItemClickListener(onItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public void setDatas(List<FeedBackAnswerObject> datas) {
        mDatas = datas;
    }

    @Override
    public int getItemViewType(int position) {
        // Only 1 counts as support; 0, 2 or any other value puts the row on the send side.
        return mDatas.get(position).getIsFromManager() == 1 ? TYPE_ACCEPT : TYPE_SEND;
    }

    @NonNull
    @Override
    public BaseViewHolder<FeedBackAnswerObject> onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_ACCEPT) {
            return new ChatAcceptViewHolder(parent, mOnItemClickListener, mHandler);
        }
        return new ChatSendViewHolder(parent, mOnItemClickListener, mHandler, mAvatar);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder<FeedBackAnswerObject> holder, int position) {
        // Holders are recycled, so the tag is reset on every bind. Otherwise a reused holder would
        // report the index of the row it showed before.
        holder.itemView.setTag(position);
        holder.setData(mDatas.get(position));
    }

    @Override
    public int getItemCount() {
        // mDatas must not be null, from the constructor or from setDatas.
        return mDatas.size();
    }

    public interface onItemClickListener {
        void onImageClick(String url, int position);

        void onFileClick(String url, int position);
    }
}
