/*
 * Generic RecyclerView adapter that holds a list of items and one or more layout ids, and can show
 * a single placeholder row when the list is null or empty. The RecyclerView reads getItemCount and
 * getItemViewType, then onCreateViewHolder inflates the chosen layout through
 * BaseHolder.getHolder, and onBindViewHolder passes real rows to the subclass's onBindData or the
 * placeholder to onBindEmptyData. setData only swaps the list reference and does not notify the
 * RecyclerView.
 */
package com.belsaren.android.baselibrary.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public abstract class BaseAdapter<T> extends RecyclerView.Adapter<BaseHolder> {
  /**
   * Item type 0 doubles as the index into layoutIds, so single-layout adapters always inflate
   * layoutIds[0].
   */
  public final static int VIEW_TYPE_ITEM = 0;
  public final static int VIEW_TYPE_EMPTY = 1;
  protected Context context;
  private List<T> datas;
  OnItemClickListener mOnItemClickListener;
  int[] layoutIds;
  /**
   * Zero means no placeholder; only a positive layout id turns the empty row on.
   */
  int emptyLayoutId = 0;

  public BaseAdapter(Context context, List<T> datas, int layoutId) {
    this.context = context;
    this.datas = datas;
    this.layoutIds = new int[]{layoutId};
  }

  public BaseAdapter(Context context, List<T> datas, int layoutId, int emptyLayoutId) {
    this.emptyLayoutId = emptyLayoutId;
    this.context = context;
    this.datas = datas;
    this.layoutIds = new int[]{layoutId};
  }

  public BaseAdapter(Context context, List<T> datas, int[] layoutIds) {
    this.context = context;
    this.datas = datas;
    this.layoutIds = layoutIds;
  }

  /**
   * The RecyclerView is not told about the new list here.
   */
  public void setData(List<T> datas) {
    this.datas = datas;
  }

  public List<T> getData() {
    return this.datas;
  }

  @Override
  public BaseHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
    // The emptyLayoutId check comes first so that, without a placeholder, view type 1 still maps
    // to layoutIds[1] for multi-layout subclasses.
    if (emptyLayoutId > 0 && viewType == VIEW_TYPE_EMPTY) {
      return BaseHolder.getHolder(context, viewGroup, emptyLayoutId);
    }
    return BaseHolder.getHolder(context, viewGroup, layoutIds[viewType]);
  }

  protected abstract void onBindData(BaseHolder baseHolder, T item, int position);

  @Override
  public void onBindViewHolder(BaseHolder baseHolder, int position) {
    // Only position 0 of a null or empty list counts as empty, and such a row exists only when the
    // placeholder is enabled.
    if (!isEmptyPosition(position)) {
      onBindData(baseHolder, datas.get(position), position);
    } else {

      onBindEmptyData(baseHolder);
    }
  }

  protected void onBindEmptyData(BaseHolder baseHolder) {
  }

  public boolean isEmptyPosition(int position) {
    int size = datas != null ? datas.size() : 0;
    return position == 0 && size == 0;
  }

  @Override
  public int getItemCount() {
    // Example: with emptyLayoutId set, an empty list gives a count of 1 (the placeholder); with
    // emptyLayoutId 0 the same list gives 0 rows.
    if (emptyLayoutId > 0 && (datas == null || datas.size() == 0)) {
      return 1;
    }
    return datas == null ? 0 : datas.size();
  }

  @Override
  public int getItemViewType(int position) {
    if (emptyLayoutId > 0 && (datas == null || datas.size() == 0)) {
      return VIEW_TYPE_EMPTY;
    }
    return VIEW_TYPE_ITEM;
  }

  public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
    this.mOnItemClickListener = mOnItemClickListener;
  }

  public interface OnItemClickListener {
    void onItemClick(int position);
  }
}
