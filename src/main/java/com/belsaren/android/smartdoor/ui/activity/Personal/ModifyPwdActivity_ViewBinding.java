/*
 * Connects ModifyPwdActivity's two password fields and two eye icons to its fields. Clicks on both
 * icons and the reset button go to one onClick, which tells them apart by view id. Each clickable
 * view is kept in its own field so unbind can remove its listener. unbind also nulls the
 * activity's view fields and throws if called a second time.
 */
package com.belsaren.android.smartdoor.ui.activity.Personal;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belsaren.android.smartdoor.R;

public class ModifyPwdActivity_ViewBinding implements Unbinder {
  private ModifyPwdActivity target;

  private View view7f0a025a;

  private View view7f0a025b;

  private View view7f0a00ea;

  public ModifyPwdActivity_ViewBinding(ModifyPwdActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ModifyPwdActivity_ViewBinding(final ModifyPwdActivity target, View source) {
    this.target = target;

    View view;
    // The text fields are only looked up and cast, with no listener, so unbind just nulls them.
    target.mEtPwd = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'mEtPwd'", EditText.class);
    target.mEtConfirmPwd = Utils.findRequiredViewAsType(source, R.id.et_confirmpassword, "field 'mEtConfirmPwd'", EditText.class);
    view = Utils.findRequiredView(source, R.id.imageView_eye, "field 'imageView_eye' and method 'onClick'");
    target.imageView_eye = Utils.castView(view, R.id.imageView_eye, "field 'imageView_eye'", ImageView.class);
    view7f0a025a = view;
    // ButterKnife's debouncing listener ignores repeat clicks that arrive in quick succession, so
    // a double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imageView_eye2, "field 'imageView_eye2' and method 'onClick'");
    target.imageView_eye2 = Utils.castView(view, R.id.imageView_eye2, "field 'imageView_eye2'", ImageView.class);
    view7f0a025b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The reset button has no activity field; only its click is wired, and this reference exists
    // so the listener can be removed.
    view = Utils.findRequiredView(source, R.id.btn_reset, "method 'onClick'");
    view7f0a00ea = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ModifyPwdActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the rest, so any repeat call trips the check above.
    this.target = null;

    target.mEtPwd = null;
    target.mEtConfirmPwd = null;
    target.imageView_eye = null;
    target.imageView_eye2 = null;

    view7f0a025a.setOnClickListener(null);
    view7f0a025a = null;
    view7f0a025b.setOnClickListener(null);
    view7f0a025b = null;
    view7f0a00ea.setOnClickListener(null);
    view7f0a00ea = null;
  }
}
