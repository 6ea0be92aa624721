/*
 * Generic RecyclerView holder base; setData(M) does nothing unless a subclass overrides it to bind
 * one item.
 */
package com.belsaren.android.smartdoor.ui.activity.feadback.holder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class BaseViewHolder<M> extends RecyclerView.ViewHolder {

    public BaseViewHolder(final View itemView) {
        super(itemView);

    }

    public void setData(M data) {

    }
}
