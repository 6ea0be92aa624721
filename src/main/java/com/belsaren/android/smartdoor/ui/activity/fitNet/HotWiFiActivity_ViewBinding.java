package com.belsaren.android.smartdoor.ui.activity.fitNet;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belsaren.android.smartdoor.R;

/**
 * Wires HotWiFiActivity's btn_next field and its onClick handler to the same view.
 */
public class HotWiFiActivity_ViewBinding implements Unbinder {
  private HotWiFiActivity target;

  private View btnNextView;

  public HotWiFiActivity_ViewBinding(HotWiFiActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public HotWiFiActivity_ViewBinding(final HotWiFiActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'btn_next' and method 'onClick'");
    target.btn_next = Utils.castView(view, R.id.btn_next, "field 'btn_next'", Button.class);
    btnNextView = view;
    // DebouncingOnClickListener drops rapid repeat taps, so a quick double tap does not start
    // activation twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    HotWiFiActivity target = this.target;
    // unbind() may run only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btn_next = null;

    btnNextView.setOnClickListener(null);
    btnNextView = null;
  }
}
