/*
 * Connects ConfigNetActivity to its layout: the constructor looks up each bound view by id, stores
 * it in the activity's field, and routes clicks from the four clickable views to the activity's
 * single onClick through debouncing listeners. It keeps its own references to those four views so
 * unbind can detach their listeners and clear the activity's fields; unbind may run only once.
 */
package com.belsaren.android.smartdoor.ui.activity.fitNet;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belsaren.android.smartdoor.R;

public class ConfigNetActivity_ViewBinding implements Unbinder {
  private ConfigNetActivity target;

  private View ivSecretView;
  private View rlOpenBluetoothView;
  private View btnNextView;
  private View ivArrowRightView;

  public ConfigNetActivity_ViewBinding(ConfigNetActivity target) {
    // Uses the window's decor view as the root, so views are searched in the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  public ConfigNetActivity_ViewBinding(final ConfigNetActivity target, View source) {
    this.target = target;

    View view;
    // The findRequired lookups fail with an error naming the field when the id is missing or has
    // another type, rather than leaving the field null.
    target.mEtWifiName = Utils.findRequiredViewAsType(source, R.id.et_wifi_name, "field 'mEtWifiName'", EditText.class);
    target.mEtWifiPwd = Utils.findRequiredViewAsType(source, R.id.et_wifi_pwd, "field 'mEtWifiPwd'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_secret, "field 'mSwichtPwd' and method 'onClick'");
    target.mSwichtPwd = Utils.castView(view, R.id.iv_secret, "field 'mSwichtPwd'", ImageView.class);
    ivSecretView = view;
    // DebouncingOnClickListener lets one click through and drops rapid repeat clicks before
    // forwarding to onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_open_bluetooth, "field 'mRlBlueTooth' and method 'onClick'");
    target.mRlBlueTooth = Utils.castView(view, R.id.rl_open_bluetooth, "field 'mRlBlueTooth'", RelativeLayout.class);
    rlOpenBluetoothView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvRouter = Utils.findRequiredViewAsType(source, R.id.tv_router, "field 'mTvRouter'", TextView.class);
    // btn_next and iv_arrow_right have no field in the activity, only the click handler, so they
    // are held here just so unbind can detach them.
    view = Utils.findRequiredView(source, R.id.btn_next, "method 'onClick'");
    btnNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_arrow_right, "method 'onClick'");
    ivArrowRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ConfigNetActivity target = this.target;
    // A second call fails here because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtWifiName = null;
    target.mEtWifiPwd = null;
    target.mSwichtPwd = null;
    target.mRlBlueTooth = null;
    target.mTvRouter = null;

    ivSecretView.setOnClickListener(null);
    ivSecretView = null;
    rlOpenBluetoothView.setOnClickListener(null);
    rlOpenBluetoothView = null;
    btnNextView.setOnClickListener(null);
    btnNextView = null;
    ivArrowRightView.setOnClickListener(null);
    ivArrowRightView = null;
  }
}
