/*
 * Finds the recycler view by R.id.recycleview in the inflated layout and stores it in the
 * fragment's field; unbind clears that field and drops the held fragment.
 */
package com.belsaren.android.smartdoor.ui.activity.home;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.belsaren.android.smartdoor.R;

public class ShareEquipmentFragment_ViewBinding implements Unbinder {
  private ShareEquipmentFragment target;

  public ShareEquipmentFragment_ViewBinding(ShareEquipmentFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycleview, "field 'mRecyclerView'", XRecyclerView.class);
  }

  @Override
  public void unbind() {
    ShareEquipmentFragment target = this.target;
    // A second unbind finds target null and throws, so the bindings can be cleared only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
