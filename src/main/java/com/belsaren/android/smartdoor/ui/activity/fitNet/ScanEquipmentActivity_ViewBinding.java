/*
 * Looks up ScanEquipmentActivity's list and tip text views, and routes btn_next taps to its
 * onClick through a debouncing listener. unbind clears both and may run only once.
 */
package com.belsaren.android.smartdoor.ui.activity.fitNet;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belsaren.android.smartdoor.R;

public class ScanEquipmentActivity_ViewBinding implements Unbinder {
  private ScanEquipmentActivity target;

  private View btnNextView;

  public ScanEquipmentActivity_ViewBinding(ScanEquipmentActivity target) {
    // Searches from the window's decor view, so the layout must be set first.
    this(target, target.getWindow().getDecorView());
  }

  public ScanEquipmentActivity_ViewBinding(final ScanEquipmentActivity target, View source) {
    this.target = target;

    View view;
    // Throws if recycleview is missing or is not a RecyclerView, naming the field in the message.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycleview, "field 'mRecyclerView'", RecyclerView.class);
    target.mScanDeviceTip = Utils.findRequiredViewAsType(source, R.id.tv_remind_tip1, "field 'mScanDeviceTip'", TextView.class);
    // btn_next has no field in the activity. The view is kept here only so unbind can detach its
    // listener.
    view = Utils.findRequiredView(source, R.id.btn_next, "method 'onClick'");
    btnNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ScanEquipmentActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes a repeated unbind throw.
    this.target = null;

    target.mRecyclerView = null;
    target.mScanDeviceTip = null;

    btnNextView.setOnClickListener(null);
    btnNextView = null;
  }
}
