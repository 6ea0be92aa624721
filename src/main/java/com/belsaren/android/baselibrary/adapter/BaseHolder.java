/*
 * ViewHolder that inflates a row layout and caches child views by id, so each id is searched with
 * findViewById once per holder. Every setter resolves its view through getView and returns this,
 * so calls chain, for example holder.setText(a, "x").setVisibility(b, View.GONE).
 */
package com.belsaren.android.baselibrary.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.belsaren.android.baselibrary.R;

public class BaseHolder extends RecyclerView.ViewHolder {
  /**
   * Maps view id to child view for this holder; a null lookup is not remembered as a hit and is
   * searched again next time.
   */
  SparseArray<View> views;
  public View itemView;

  public BaseHolder(View itemView) {
    super(itemView);
    this.itemView = itemView;
    views = new SparseArray<>();
  }

  public static <T extends BaseHolder> T getHolder(Context context, ViewGroup viewGroup, int layoutId) {
    // Inflates against the parent with attachToRoot false, so the XML root's layout params apply
    // and RecyclerView attaches the view itself; the result is always a plain BaseHolder, cast
    // unchecked to T.
    return (T) new BaseHolder(LayoutInflater.from(context).inflate(layoutId, viewGroup, false));
  }

  public <T extends View> T getView(int viewId) {
    View view = views.get(viewId);
    if (view == null) {
      view = itemView.findViewById(viewId);
      views.put(viewId, view);
    }
    // The cast is unchecked, so a mismatched target type fails with ClassCastException where the
    // caller assigns the result.
    return (T) view;
  }

  public View getItemView() {
    return itemView;
  }

  public BaseHolder setOnclickListioner(int viewId, View.OnClickListener onCLickListioner) {
    View view = getView(viewId);
    view.setOnClickListener(onCLickListioner);
    return this;
  }

  public BaseHolder setText(int viewId, String text) {
    TextView textView = getView(viewId);
    textView.setText(text);
    return this;
  }

  /**
   * textId is a string resource id, not a number to display.
   */
  public BaseHolder setText(int viewId, int textId) {
    TextView textView = getView(viewId);
    textView.setText(textId);
    return this;
  }

  public BaseHolder setVisibility(int viewId, int visibility) {
    View view = getView(viewId);
    view.setVisibility(visibility);
    return this;
  }

  public BaseHolder setImageView(Context context, int viewId, String imageUrl) {
    ImageView view = getView(viewId);
    // Glide loads asynchronously and shows default_image both while loading and if the load fails.
    Glide.with(context).load(imageUrl)
      .error(R.drawable.default_image)
      .placeholder(R.drawable.default_image)
      .into(view);
    return this;
  }

  public BaseHolder setImageView(int viewId, int deaultImage) {
    ImageView imageView = getView(viewId);
    imageView.setImageResource(deaultImage);
    return this;
  }

  public BaseHolder setImageView(int viewId, Bitmap bitmap) {
    ImageView imageView = getView(viewId);
    imageView.setImageBitmap(bitmap);
    return this;
  }

}
