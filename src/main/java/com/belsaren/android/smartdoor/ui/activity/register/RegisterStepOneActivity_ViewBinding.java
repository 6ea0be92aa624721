/*
 * Wires RegisterStepOneActivity to its layout: the constructor finds six views by id and stores
 * them in the activity's fields, and attaches debounced click listeners to the country label and
 * the request button, both of which call the activity's onClick. unbind clears those fields and
 * listeners once; a second call throws.
 */
package com.belsaren.android.smartdoor.ui.activity.register;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belsaren.android.smartdoor.R;
import com.tencent.smtt.sdk.WebView;

public class RegisterStepOneActivity_ViewBinding implements Unbinder {
    private RegisterStepOneActivity target;

    private View tvCountriesView;
    private View btnRequestVerifycodeView;

    public RegisterStepOneActivity_ViewBinding(RegisterStepOneActivity target) {
        // The one-argument form binds against the activity window's whole decor view.
        this(target, target.getWindow().getDecorView());
    }

    public RegisterStepOneActivity_ViewBinding(final RegisterStepOneActivity target, View source) {
        this.target = target;

        target.mWebView = Utils.findRequiredViewAsType(source, R.id.tencent_webview, "field 'mWebView'", WebView.class);
        View view;
        // The country label is both a field and a click source, so it is found once, cast to
        // TextView and kept in tvCountriesView for unbind.
        view = Utils.findRequiredView(source, R.id.tv_countries, "field 'mTvCountry' and method 'onClick'");
        target.mTvCountry = Utils.castView(view, R.id.tv_countries, "field 'mTvCountry'", TextView.class);
        tvCountriesView = view;
        // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap
        // does not run onClick twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        target.mTvSecret = Utils.findRequiredViewAsType(source, R.id.tv_secret, "field 'mTvSecret'", TextView.class);
        target.mEtUserName = Utils.findRequiredViewAsType(source, R.id.et_username, "field 'mEtUserName'", EditText.class);
        target.checkBox = Utils.findRequiredViewAsType(source, R.id.checkBox, "field 'checkBox'", CheckBox.class);
        target.mCardView = Utils.findRequiredViewAsType(source, R.id.cardview, "field 'mCardView'", CardView.class);

        // The request button is not stored on the activity; only this binding keeps it, so its
        // listener can be removed later.
        view = Utils.findRequiredView(source, R.id.btn_request_verifycode, "method 'onClick'");
        btnRequestVerifycodeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        RegisterStepOneActivity target = this.target;
        // A second unbind fails here instead of clearing fields that are already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mWebView = null;
        target.mTvCountry = null;
        target.mTvSecret = null;
        target.mEtUserName = null;
        target.checkBox = null;
        target.mCardView = null;

        // Listeners are removed before the references are dropped so the views no longer call into
        // the activity.
        tvCountriesView.setOnClickListener(null);
        tvCountriesView = null;
        btnRequestVerifycodeView.setOnClickListener(null);
        btnRequestVerifycodeView = null;
    }
}
