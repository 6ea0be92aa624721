/*
 * Attaches the fragment's list view, found by id in the given root, to its field and clears it on
 * unbind; a second unbind throws IllegalStateException.
 */
package com.belsaren.android.smartdoor.ui.activity.message;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.belsaren.android.smartdoor.R;

public class EquipmentFragment_ViewBinding implements Unbinder {
  private EquipmentFragment target;

  public EquipmentFragment_ViewBinding(EquipmentFragment target, View source) {
    this.target = target;

    // Fails at bind time if the id is absent or the view is not an XRecyclerView.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycleview, "field 'mRecyclerView'", XRecyclerView.class);
  }

  @Override
  public void unbind() {
    EquipmentFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
