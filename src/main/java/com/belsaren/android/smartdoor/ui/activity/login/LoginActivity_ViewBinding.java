/*
 * Binds LoginActivity's views by id, routes clicks on five of them to its onClick, and undoes all
 * of it in unbind. Each clickable view is kept in a field only so unbind can detach its listener.
 * The one-argument constructor searches the activity's decor view, and the two-argument form
 * searches the given root.
 */
package com.belsaren.android.smartdoor.ui.activity.login;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belsaren.android.smartdoor.R;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  private View view613;

  private View view494;

  private View view722;

  private View view6c5;

  private View view622;

  public LoginActivity_ViewBinding(LoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails when the id is absent from the layout, using the description string
    // in its message.
    view = Utils.findRequiredView(source, R.id.tv_countries, "field 'mTvCountry' and method 'onClick'");
    target.mTvCountry = Utils.castView(view, R.id.tv_countries, "field 'mTvCountry'", TextView.class);
    view613 = view;
    // DebouncingOnClickListener passes the click through doClick to the activity's shared onClick,
    // which tells the views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvSecret = Utils.findRequiredViewAsType(source, R.id.tv_secret, "field 'mTvSecret'", TextView.class);
    target.mEtUserName = Utils.findRequiredViewAsType(source, R.id.et_username, "field 'mEtUserName'", EditText.class);
    target.mEtPwd = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'mEtPwd'", EditText.class);
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.checkBox, "field 'checkBox'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.imageView_eye, "field 'imageView_eye' and method 'onClick'");
    target.imageView_eye = Utils.castView(view, R.id.imageView_eye, "field 'imageView_eye'", ImageView.class);
    view722 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_login, "method 'onClick'");
    view494 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_register, "method 'onClick'");
    view6c5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_forget_pwd, "method 'onClick'");
    view622 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields and listeners drops the references between the activity and its views.
    target.mTvCountry = null;
    target.mTvSecret = null;
    target.mEtUserName = null;
    target.mEtPwd = null;
    target.checkBox = null;
    target.imageView_eye = null;

    view613.setOnClickListener(null);
    view613 = null;
    view722.setOnClickListener(null);
    view722 = null;
    view494.setOnClickListener(null);
    view494 = null;
    view6c5.setOnClickListener(null);
    view6c5 = null;
    view622.setOnClickListener(null);
    view622 = null;
  }
}
