/*
 * Binds each string into the tv_content row; a row's color and click handling depend only on
 * whether it sits at the final position. setOnItemClickListener must be called before the last row
 * can be tapped, because the click calls the listener directly.
 */
package com.belsaren.android.smartdoor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.belsaren.android.smartdoor.R;

import java.util.List;

/**
 * One text row per string. The last row (the "register again" tip) is shown as a link and calls
 * exit() when tapped.
 */
public class SampleAdapter extends RecyclerView.Adapter<SampleAdapter.ViewHolder> {
    private Context mContext;
    private List<String> mList;
    private OnItemClickListener mOnItemClickListener;

    public SampleAdapter(Context context, List<String> list) {
        mContext = context;
        mList = list;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_sample, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.mTvContent.setText(mList.get(position));
        boolean last = position == mList.size() - 1;
        // The color is set on every bind, not only for the last row, because recycled holders keep
        // the color of the row they showed before.
        holder.mTvContent.setTextColor(ContextCompat.getColor(mContext, last ? R.color.app_theme_color : R.color.black_color));
        // Passing null clears a listener left on a recycled holder that used to be the last row.
        // If an item is appended and only the new row is notified, the old last row keeps its link
        // look until it is bound again.
        holder.itemView.setOnClickListener(last ? new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnItemClickListener.exit();
            }
        } : null);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView mTvContent;

        ViewHolder(View itemView) {
            super(itemView);
            mTvContent = itemView.findViewById(R.id.tv_content);
        }
    }

    public interface OnItemClickListener {
        void exit();
    }
}
