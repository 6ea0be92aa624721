/*
 * Binds the fragment's recycler view from the inflated view on construction, and clears that field
 * on unbind.
 */
package com.belsaren.android.smartdoor.ui.activity.home;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.belsaren.android.smartdoor.R;

public class MyEquipmentFragment_ViewBinding implements Unbinder {
  private MyEquipmentFragment target;

  public MyEquipmentFragment_ViewBinding(MyEquipmentFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycleview, "field 'mRecyclerView'", XRecyclerView.class);
  }

  @Override
  public void unbind() {
    MyEquipmentFragment target = this.target;
    // A second unbind throws, because the first one nulls the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
