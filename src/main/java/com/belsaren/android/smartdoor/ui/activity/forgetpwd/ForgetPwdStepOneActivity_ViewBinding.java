/*
 * Connects ForgetPwdStepOneActivity to its layout. It finds the WebView, country label, account
 * field and captcha card by id, assigns them to the activity's fields, and sends clicks on the
 * country label and request button to the activity's onClick. unbind reverses all of this.
 */
package com.belsaren.android.smartdoor.ui.activity.forgetpwd;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belsaren.android.smartdoor.R;
import com.tencent.smtt.sdk.WebView;

public class ForgetPwdStepOneActivity_ViewBinding implements Unbinder {
  private ForgetPwdStepOneActivity target;

  private View tvCountriesViewRef;
  private View btnRequestVerifyCodeViewRef;

  public ForgetPwdStepOneActivity_ViewBinding(ForgetPwdStepOneActivity target) {
    // When no root is given, views are looked up from the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public ForgetPwdStepOneActivity_ViewBinding(final ForgetPwdStepOneActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type, naming the
    // field in the message.
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.tencent_webview, "field 'mWebView'", WebView.class);
    view = Utils.findRequiredView(source, R.id.tv_countries, "field 'mTvCountry' and method 'onClick'");
    target.mTvCountry = Utils.castView(view, R.id.tv_countries, "field 'mTvCountry'", TextView.class);
    tvCountriesViewRef = view;
    // The debouncing listener ignores clicks that arrive immediately after another, which prevents
    // double submissions.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mEtUserName = Utils.findRequiredViewAsType(source, R.id.et_username, "field 'mEtUserName'", EditText.class);
    target.mCardView = Utils.findRequiredViewAsType(source, R.id.cardview, "field 'mCardView'", CardView.class);
    // The button has no field in the activity. Its reference is kept here only so unbind can clear
    // its listener.
    view = Utils.findRequiredView(source, R.id.btn_request_verifycode, "method 'onClick'");
    btnRequestVerifyCodeViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ForgetPwdStepOneActivity target = this.target;
    // A second unbind throws instead of failing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebView = null;
    target.mTvCountry = null;
    target.mEtUserName = null;
    target.mCardView = null;

    // Listeners are removed so the views stop holding the old activity through the anonymous
    // classes.
    tvCountriesViewRef.setOnClickListener(null);
    tvCountriesViewRef = null;
    btnRequestVerifyCodeViewRef.setOnClickListener(null);
    btnRequestVerifyCodeViewRef = null;
  }
}
