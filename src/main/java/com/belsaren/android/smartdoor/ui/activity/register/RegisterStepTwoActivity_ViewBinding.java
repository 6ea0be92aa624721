/*
 * Binds RegisterStepTwoActivity's code input, tip text and resend text to its fields. Clicks on
 * the resend text and the "not received" tip go to the activity's onClick through
 * DebouncingOnClickListener. Both clickable views are kept so unbind can detach their listeners.
 * unbind may run only once.
 */
package com.belsaren.android.smartdoor.ui.activity.register;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belsaren.android.smartdoor.R;
import com.belsaren.android.smartdoor.view.VerificationCodeInput;

public class RegisterStepTwoActivity_ViewBinding implements Unbinder {
   private RegisterStepTwoActivity target;

   private View view2131363310;

   private View view2131363309;

   public RegisterStepTwoActivity_ViewBinding(RegisterStepTwoActivity target) {
      // The decor view is the lookup root, so the layout must be set before this runs.
      this(target, target.getWindow().getDecorView());
   }

   public RegisterStepTwoActivity_ViewBinding(final RegisterStepTwoActivity target, View source) {
      this.target = target;

      View view;
      target.mInput = Utils.findRequiredViewAsType(source, R.id.verificationCodeInput, "field 'mInput'", VerificationCodeInput.class);
      target.mTipPhone = Utils.findRequiredViewAsType(source, R.id.tip_textview1, "field 'mTipPhone'", TextView.class);
      // The resend text serves as both a field and a click source, so the same found view is cast
      // and then given the listener.
      view = Utils.findRequiredView(source, R.id.tip_resend, "field 'mTvResend' and method 'onClick'");
      target.mTvResend = Utils.castView(view, R.id.tip_resend, "field 'mTvResend'", TextView.class);
      view2131363310 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View p0) {
            target.onClick(p0);
         }
      });
      // The "not received" tip has only a listener; the activity keeps no field for it.
      view = Utils.findRequiredView(source, R.id.tip_no_receive_sms, "method 'onClick'");
      view2131363309 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View p0) {
            target.onClick(p0);
         }
      });
   }

   @Override
   public void unbind() {
      RegisterStepTwoActivity target = this.target;
      // A second call fails here instead of touching views that were already released.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      this.target = null;

      target.mInput = null;
      target.mTipPhone = null;
      target.mTvResend = null;

      view2131363310.setOnClickListener(null);
      view2131363310 = null;
      view2131363309.setOnClickListener(null);
      view2131363309 = null;
   }
}
