/*
 * Looks up the recycleview view in the given source view and assigns it to the fragment's
 * mRecyclerView when constructed. unbind clears both that field and the target reference, so a
 * second unbind throws IllegalStateException.
 */
package com.belsaren.android.smartdoor.ui.activity.home;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.belsaren.android.smartdoor.R;

public class AllEquipmentFragment_ViewBinding implements Unbinder {
  private AllEquipmentFragment target;

  public AllEquipmentFragment_ViewBinding(AllEquipmentFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycleview, "field 'mRecyclerView'", XRecyclerView.class);
  }

  @Override
  public void unbind() {
    AllEquipmentFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
