/*
 * Connects ForgetPwdStepTwoActivity to its layout by looking up each required view by id and
 * storing it in the activity's fields. Both clickable views get debouncing listeners that forward
 * to the activity's onClick. unbind reverses this by nulling the fields and detaching the
 * listeners, and it may run only once.
 */
package com.belsaren.android.smartdoor.ui.activity.forgetpwd;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belsaren.android.smartdoor.R;
import com.belsaren.android.smartdoor.view.VerificationCodeInput;

public class ForgetPwdStepTwoActivity_ViewBinding implements Unbinder {
  private ForgetPwdStepTwoActivity target;

  private View viewTipResend;

  private View viewTipNoReceiveSms;

  public ForgetPwdStepTwoActivity_ViewBinding(ForgetPwdStepTwoActivity target) {
    // Uses the window's decor view as the root for every id lookup.
    this(target, target.getWindow().getDecorView());
  }

  public ForgetPwdStepTwoActivity_ViewBinding(final ForgetPwdStepTwoActivity target, View source) {
    this.target = target;

    View view;
    target.mInput = Utils.findRequiredViewAsType(source, R.id.verificationCodeInput, "field 'mInput'", VerificationCodeInput.class);
    target.mTipPhone = Utils.findRequiredViewAsType(source, R.id.tip_textview1, "field 'mTipPhone'", TextView.class);
    // tip_resend is both a field and a click target, so it is found once and then cast for the
    // field.
    view = Utils.findRequiredView(source, R.id.tip_resend, "field 'mTvResend' and method 'onClick'");
    target.mTvResend = Utils.castView(view, R.id.tip_resend, "field 'mTvResend'", TextView.class);
    viewTipResend = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // This view only needs a listener, so it is kept solely to detach it later.
    view = Utils.findRequiredView(source, R.id.tip_no_receive_sms, "method 'onClick'");
    viewTipNoReceiveSms = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ForgetPwdStepTwoActivity target = this.target;
    // A second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mInput = null;
    target.mTipPhone = null;
    target.mTvResend = null;

    // Detaching the listeners drops their references to the activity.
    viewTipResend.setOnClickListener(null);
    viewTipResend = null;
    viewTipNoReceiveSms.setOnClickListener(null);
    viewTipNoReceiveSms = null;
  }
}
