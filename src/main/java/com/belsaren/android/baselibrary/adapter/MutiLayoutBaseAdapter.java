/*
 * Multi-layout adapter in which the subclass chooses a view type per position, which indexes
 * layoutIds, and receives that same type again when binding.
 */
package com.belsaren.android.baselibrary.adapter;

import android.content.Context;

import java.util.List;

public abstract class MutiLayoutBaseAdapter<T> extends BaseAdapter<T> {
  public MutiLayoutBaseAdapter(Context context, List<T> datas, int[] layoutIds) {
    super(context, datas, layoutIds);
  }

  @Override
  public int getItemViewType(int position) {
    // Replaces the base empty-list rule, so no placeholder row type is produced here.
    return getItemType(position);
  }

  public abstract int getItemType(int position);

  protected abstract void onBinds(BaseHolder baseHolder, T item, int position, int itemType);

  @Override
  protected void onBindData(BaseHolder baseHolder, T item, int position) {
    onBinds(baseHolder, item, position, getItemViewType(position));
  }
}
