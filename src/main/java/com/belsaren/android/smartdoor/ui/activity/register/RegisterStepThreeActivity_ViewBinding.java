/*
 * Ties RegisterStepThreeActivity to its layout by finding each required view under a root view and
 * assigning it to the matching activity field. Clicks on the two eye icons and the submit button
 * go to the activity's single onClick through DebouncingOnClickListener. The three clickable views
 * are kept so that unbind can detach their listeners. unbind works once; a second call throws
 * IllegalStateException.
 */
package com.belsaren.android.smartdoor.ui.activity.register;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belsaren.android.smartdoor.R;

public class RegisterStepThreeActivity_ViewBinding implements Unbinder {
   /**
    * Set from construction until unbind; null marks the bindings as already cleared.
    */
   private RegisterStepThreeActivity target;

   /**
    * These three fields hold the clickable views only so that unbind can remove their listeners.
    */
   private View view2131362394;

   private View view2131362395;

   private View view2131362026;

   /**
    * Uses the window's decor view as the root, so the activity's layout must already be set when
    * this runs.
    */
   public RegisterStepThreeActivity_ViewBinding(RegisterStepThreeActivity target) {
      this(target, target.getWindow().getDecorView());
   }

   public RegisterStepThreeActivity_ViewBinding(final RegisterStepThreeActivity target,
                                                View source) {
      this.target = target;

      View view;
      // Fails when the view is missing or of the wrong type; the description string names the
      // field in that error.
      target.mTvCountry = Utils.findRequiredViewAsType(source, R.id.tv_countries, "field 'mTvCountry'", TextView.class);
      target.mTvUserName = Utils.findRequiredViewAsType(source, R.id.et_username, "field 'mTvUserName'", TextView.class);
      target.mEtPwd = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'mEtPwd'", EditText.class);
      target.mEtConfirmPwd = Utils.findRequiredViewAsType(source, R.id.et_confirmpassword, "field 'mEtConfirmPwd'", EditText.class);
      // This view serves as both a field and a click source. It is found once, cast for the field,
      // and then given the listener.
      view = Utils.findRequiredView(source, R.id.imageView_eye, "field 'imageView_eye' and method 'onClick'");
      target.imageView_eye = Utils.castView(view, R.id.imageView_eye, "field 'imageView_eye'", ImageView.class);
      view2131362394 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View p0) {
            target.onClick(p0);
         }
      });
      view = Utils.findRequiredView(source, R.id.imageView_eye2, "field 'imageView_eye2' and method 'onClick'");
      target.imageView_eye2 = Utils.castView(view, R.id.imageView_eye2, "field 'imageView_eye2'", ImageView.class);
      view2131362395 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View p0) {
            target.onClick(p0);
         }
      });
      // The submit button gets a listener but no field, because the activity never reads it.
      view = Utils.findRequiredView(source, R.id.btn_reset, "method 'onClick'");
      view2131362026 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View p0) {
            target.onClick(p0);
         }
      });
   }

   @Override
   public void unbind() {
      // The local copy lets the activity's fields be cleared after this.target is nulled.
      RegisterStepThreeActivity target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      this.target = null;

      target.mTvCountry = null;
      target.mTvUserName = null;
      target.mEtPwd = null;
      target.mEtConfirmPwd = null;
      target.imageView_eye = null;
      target.imageView_eye2 = null;

      // Removing listeners stops later clicks from reaching the activity once it has been unbound.
      view2131362394.setOnClickListener(null);
      view2131362394 = null;
      view2131362395.setOnClickListener(null);
      view2131362395 = null;
      view2131362026.setOnClickListener(null);
      view2131362026 = null;
   }
}
