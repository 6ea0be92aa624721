/*
 * Attaches the activity's five switches and its per-type settings section by id, and on unbind
 * sets all six fields to null. It takes the window's decor view as the root when no root is given.
 */
package com.belsaren.android.smartdoor.ui.activity.message;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belsaren.android.smartdoor.R;
import com.belsaren.android.smartdoor.view.SwitchButton;

public class MsgSettingActivity_ViewBinding implements Unbinder {
  private MsgSettingActivity target;

  public MsgSettingActivity_ViewBinding(MsgSettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MsgSettingActivity_ViewBinding(MsgSettingActivity target, View source) {
    this.target = target;

    // Each required lookup fails at bind time if its id is missing from the layout or the view is
    // not of the expected class, so the layout must contain all six.
    target.mControlButton = Utils.findRequiredViewAsType(source, R.id.switch_button_open_msg_push, "field 'mControlButton'", SwitchButton.class);
    target.mWarnningButton = Utils.findRequiredViewAsType(source, R.id.switch_button_open_warnning, "field 'mWarnningButton'", SwitchButton.class);
    target.mSbButton = Utils.findRequiredViewAsType(source, R.id.switch_button_open_sb, "field 'mSbButton'", SwitchButton.class);
    target.mNotifyButton = Utils.findRequiredViewAsType(source, R.id.switch_button_open_notify, "field 'mNotifyButton'", SwitchButton.class);
    target.mSysButton = Utils.findRequiredViewAsType(source, R.id.switch_button_open_sys, "field 'mSysButton'", SwitchButton.class);
    target.view_msg_layout = Utils.findRequiredViewAsType(source, R.id.layout_msg_details, "field 'view_msg_layout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    MsgSettingActivity target = this.target;
    // Guards against a second unbind: the target is cleared right after this check, so a repeat
    // call throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mControlButton = null;
    target.mWarnningButton = null;
    target.mSbButton = null;
    target.mNotifyButton = null;
    target.mSysButton = null;
    target.view_msg_layout = null;
  }
}
