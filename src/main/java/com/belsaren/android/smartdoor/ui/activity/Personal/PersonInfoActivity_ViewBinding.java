/*
 * Wires the person-info screen's layout views into fields of PersonInfoActivity, routes their
 * clicks to its onClick method, and undoes that wiring on unbind. The constructor looks up each
 * view by id under a root view and casts it into the activity's field. For each clickable view it
 * also keeps a private reference and installs a debouncing listener that forwards the clicked
 * view. Eleven text rows are both fields and click targets, three views are fields only, and three
 * are click targets only. unbind must come after construction and may run only once; it nulls the
 * activity's fields and detaches every listener installed here.
 */
package com.belsaren.android.smartdoor.ui.activity.Personal;

import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belsaren.android.smartdoor.R;
import com.belsaren.android.smartdoor.view.CircleImageView;
import com.tencent.smtt.sdk.WebView;

public class PersonInfoActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a second unbind call is detected.
     */
    private PersonInfoActivity target;
    /**
     * These references exist only so unbind can remove the listeners later; views that are bound
     * only as activity fields get no such reference.
     */
    private View viewNickName;
    private View viewFamilyName;
    private View viewUserName;
    private View viewHomeName;
    private View viewUserPhone;
    private View viewEmail;
    private View viewCountry;
    private View viewProvince;
    private View viewCity;
    private View viewDistrict;
    private View viewAddressDetails;
    private View viewAvaterLayout;
    private View viewExit;
    private View viewModifyPwd;

    public PersonInfoActivity_ViewBinding(PersonInfoActivity target) {
        // Uses the window's decor view as the lookup root, so every bound id must already be in
        // the activity's content when this runs, which means after the content view is set.
        this(target,target.getWindow().getDecorView());
    }

    /**
     * Lets the caller pick the root view that all ids are searched under.
     */
    public PersonInfoActivity_ViewBinding(final PersonInfoActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws when the id is absent under source, and castView throws when the
        // found view is not the stated type; the description strings only go into those exception
        // messages.
        view = Utils.findRequiredView(source, R.id.tv_nickname, "field 'mTvNickName' and method 'onClick'");
        target.mTvNickName = Utils.castView(view, R.id.tv_nickname, "field 'mTvNickName'", TextView.class);
        viewNickName = view;
        // After a click is delivered, the debouncing listener ignores further clicks until the
        // main thread re-enables it, so a quick double tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Every clickable view forwards to the same target.onClick, which has to tell them
                // apart by the clicked view's id.
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_familyname, "field 'tvFamilyName' and method 'onClick'");
        target.tvFamilyName = Utils.castView(view, R.id.tv_familyname, "field 'tvFamilyName'", TextView.class);
        viewFamilyName = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_username, "field 'tvUserName' and method 'onClick'");
        target.tvUserName = Utils.castView(view, R.id.tv_username, "field 'tvUserName'", TextView.class);
        viewUserName = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_homename, "field 'tvHomeName' and method 'onClick'");
        target.tvHomeName = Utils.castView(view, R.id.tv_homename, "field 'tvHomeName'", TextView.class);
        viewHomeName = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_userphone, "field 'tvUserPhone' and method 'onClick'");
        target.tvUserPhone = Utils.castView(view, R.id.tv_userphone, "field 'tvUserPhone'", TextView.class);
        viewUserPhone = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The field is named tvEmails and the stored view viewEmail; both refer to R.id.tv_email.
        view = Utils.findRequiredView(source, R.id.tv_email, "field 'tvEmails' and method 'onClick'");
        target.tvEmails = Utils.castView(view, R.id.tv_email, "field 'tvEmails'", TextView.class);
        viewEmail = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_country, "field 'tvCountry' and method 'onClick'");
        target.tvCountry = Utils.castView(view, R.id.tv_country, "field 'tvCountry'", TextView.class);
        viewCountry = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_province, "field 'tvProvince' and method 'onClick'");
        target.tvProvince = Utils.castView(view, R.id.tv_province, "field 'tvProvince'", TextView.class);
        viewProvince = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_city, "field 'tvCity' and method 'onClick'");
        target.tvCity = Utils.castView(view, R.id.tv_city, "field 'tvCity'", TextView.class);
        viewCity = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source,R.id.tv_district, "field 'tvDistrict' and method 'onClick'");
        target.tvDistrict = Utils.castView(view,R.id.tv_district, "field 'tvDistrict'", TextView.class);
        viewDistrict = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_addressdetails, "field 'tvAddressDetails' and method 'onClick'");
        target.tvAddressDetails = Utils.castView(view,R.id.tv_addressdetails, "field 'tvAddressDetails'", TextView.class);
        viewAddressDetails = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The avatar image, card and web view are bound as fields only; they get no listener here,
        // so taps on them are not routed through this class.
        view = Utils.findRequiredView(source, R.id.iv_avater, "field 'mIvAvater'");
        target.mIvAvater = Utils.castView(view, R.id.iv_avater, "field 'mIvAvater'", CircleImageView.class);
        view = Utils.findRequiredView(source, R.id.cardview, "field 'mCardView'");
        target.mCardView = Utils.castView(view, R.id.cardview, "field 'mCardView'", CardView.class);
        view = Utils.findRequiredView(source, R.id.tencent_webview, "field 'mWebView'");
        target.mWebView = Utils.castView(view, R.id.tencent_webview, "field 'mWebView'", WebView.class);

        // Avatar taps are taken by the surrounding layout rather than the image itself; this view
        // and the two after it have no activity field, only the private reference that unbind
        // uses.
        view = Utils.findRequiredView(source, R.id.avater_layout,"method 'onClick'");
        viewAvaterLayout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_exit,"method 'onClick'");
        viewExit = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_modify_pwd,"method 'onClick'");
        viewModifyPwd = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        // The target is read into a local so this.target can be cleared before the fields are; a
        // second call finds null and throws.
        PersonInfoActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
            this.target = null;

        // Nulling the activity's view fields drops its references to the old view tree; code that
        // reads these fields after unbind gets null.
        target.mTvNickName = null;
        target.tvFamilyName = null;
        target.tvUserName = null;
        target.tvHomeName = null;
        target.tvUserPhone = null;
        target.tvEmails = null;
        target.tvCountry = null;
        target.tvProvince = null;
        target.tvCity = null;
        target.tvDistrict = null;
        target.tvAddressDetails = null;
        target.mIvAvater = null;
        target.mCardView = null;
        target.mWebView = null;

        // Each listener is removed before its view reference is dropped, which breaks the link
        // from the view to the anonymous listener and through it to the activity.
        viewNickName.setOnClickListener(null);
        viewNickName = null;
        viewFamilyName.setOnClickListener(null);
        viewFamilyName = null;
        viewUserName.setOnClickListener(null);
        viewUserName = null;
        viewHomeName.setOnClickListener(null);
        viewHomeName = null;
        viewUserPhone.setOnClickListener(null);
        viewUserPhone = null;
        viewEmail.setOnClickListener(null);
        viewEmail = null;
        viewCountry.setOnClickListener(null);
        viewCountry = null;
        viewProvince.setOnClickListener(null);
        viewProvince = null;
        viewCity.setOnClickListener(null);
        viewCity = null;
        viewDistrict.setOnClickListener(null);
        viewDistrict = null;
        viewAddressDetails.setOnClickListener(null);
        viewAddressDetails = null;
        viewAvaterLayout.setOnClickListener(null);
        viewAvaterLayout = null;
        viewExit.setOnClickListener(null);
        viewExit = null;
        viewModifyPwd.setOnClickListener(null);
        viewModifyPwd = null;
    }
}
