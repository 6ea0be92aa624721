/*
 * Connects ForgetPwdStepThreeActivity to its layout. It assigns both password fields and both eye
 * icons to the activity, and routes clicks on the icons and the reset button to onClick through
 * debouncing listeners. unbind nulls the fields and detaches the listeners.
 */
package com.belsaren.android.smartdoor.ui.activity.forgetpwd;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belsaren.android.smartdoor.R;

public class ForgetPwdStepThreeActivity_ViewBinding implements Unbinder {
  private ForgetPwdStepThreeActivity target;

  private View eyeViewRef;
  private View eye2ViewRef;
  private View btnResetViewRef;

  public ForgetPwdStepThreeActivity_ViewBinding(ForgetPwdStepThreeActivity target) {
    // When no root is given, views are looked up from the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public ForgetPwdStepThreeActivity_ViewBinding(final ForgetPwdStepThreeActivity target,
      View source) {
    this.target = target;

    View view;
    target.mEtPwd = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'mEtPwd'", EditText.class);
    target.mEtConfirmPwd = Utils.findRequiredViewAsType(source, R.id.et_confirmpassword, "field 'mEtConfirmPwd'", EditText.class);
    // Each eye icon is both a field and a click source, so the view is cast for the field and also
    // given a listener.
    view = Utils.findRequiredView(source, R.id.imageView_eye, "field 'imageView_eye' and method 'onClick'");
    target.imageView_eye = Utils.castView(view, R.id.imageView_eye, "field 'imageView_eye'", ImageView.class);
    eyeViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imageView_eye2, "field 'imageView_eye2' and method 'onClick'");
    target.imageView_eye2 = Utils.castView(view, R.id.imageView_eye2, "field 'imageView_eye2'", ImageView.class);
    eye2ViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The reset button is not a field in the activity. Only this binding keeps its reference, so
    // unbind can clear its listener.
    view = Utils.findRequiredView(source, R.id.btn_reset, "method 'onClick'");
    btnResetViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ForgetPwdStepThreeActivity target = this.target;
    // Calling unbind twice throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtPwd = null;
    target.mEtConfirmPwd = null;
    target.imageView_eye = null;
    target.imageView_eye2 = null;

    // All three listeners are removed so the views no longer hold the activity after unbinding.
    eyeViewRef.setOnClickListener(null);
    eyeViewRef = null;
    eye2ViewRef.setOnClickListener(null);
    eye2ViewRef = null;
    btnResetViewRef.setOnClickListener(null);
    btnResetViewRef = null;
  }
}
