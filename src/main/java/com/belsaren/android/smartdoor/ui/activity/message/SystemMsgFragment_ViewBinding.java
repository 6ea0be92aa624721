/*
 * Binds SystemMsgFragment's list field to the recycleview view found inside the given source view,
 * and sets it to null on unbind.
 */
package com.belsaren.android.smartdoor.ui.activity.message;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.belsaren.android.smartdoor.R;

public class SystemMsgFragment_ViewBinding implements Unbinder {
  private SystemMsgFragment target;

  public SystemMsgFragment_ViewBinding(SystemMsgFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycleview, "field 'mRecyclerView'", XRecyclerView.class);
  }

  @Override
  public void unbind() {
    SystemMsgFragment target = this.target;
    // Throws on a second unbind, because target is already null by then.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
