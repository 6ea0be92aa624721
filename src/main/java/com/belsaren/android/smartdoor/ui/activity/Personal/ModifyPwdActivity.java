/*
 * Lets the user type a new password twice, and two eye icons toggle each field between masked and
 * plain text. Pressing reset runs the checks in this order: both fields filled, both match the
 * shared password regex, the two are equal, and the length is 8 to 36. The first failure shows a
 * toast and stops. Only when all pass does updatepwd send the password through the view model.
 * When update_result reports 1, the login screen opens and this one finishes.
 */
package com.belsaren.android.smartdoor.ui.activity.Personal;

import android.content.Intent;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belsaren.android.baselibrary.base.LifecycleActivity;
import com.belsaren.android.baselibrary.uitls.CommanRegexUtils;
import com.belsaren.android.baselibrary.uitls.ToastUtil;
import com.belsaren.android.smartdoor.R;
import com.belsaren.android.smartdoor.ui.activity.login.LoginActivity;
import com.belsaren.android.smartdoor.viewmodel.AccountViewModel;

/**
 * 密码修改
 */
public class ModifyPwdActivity extends LifecycleActivity<AccountViewModel> {
    @BindView(R.id.et_password)
    EditText mEtPwd;
    @BindView(R.id.et_confirmpassword)
    EditText mEtConfirmPwd;
    @BindView(R.id.imageView_eye)
    ImageView imageView_eye;
    @BindView(R.id.imageView_eye2)
    ImageView imageView_eye2;
    /**
     * True while the first field is masked; each eye click flips it along with the icon and
     * transformation. isHideFirst2 does the same for the confirm field.
     */
    private boolean isHideFirst = true;
    private boolean isHideFirst2 = true;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_modify_pwd;
    }


    @Override
    protected void initComponent() {
        normalTitleBar(getString(R.string.title_activity_modifypwd));
        // Any result other than 1 keeps the user here with their input intact.
        mViewModel.update_result.observe(this, result -> {
            if (result == 1) {
                final Intent i = new Intent(mContext, LoginActivity.class);
                startActivity(i);
                finish();
            }
        });
    }

    @OnClick({R.id.btn_reset, R.id.imageView_eye, R.id.imageView_eye2})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_reset:
                String text = mEtPwd.getText().toString();
                String confirmtext = mEtConfirmPwd.getText().toString();
                if (TextUtils.isEmpty(text) || TextUtils.isEmpty(confirmtext)) {
                    ToastUtil.myToastShow(mContext, getString(R.string.tip_password_empty));
                    return;
                }
                // Reached only when both fields are non-empty; either one failing the regex gives
                // the same toast.
                if (!CommanRegexUtils.validataPwd(confirmtext) || !CommanRegexUtils.validataPwd(text)) {
                    ToastUtil.myToastShow(mContext, getString(R.string.tip_invalad_pwd));
                    return;
                }
                // Exact comparison, so differing spaces make the two unequal.
                if (!text.equals(confirmtext)) {
                    ToastUtil.myToastShow(mContext, getString(R.string.tip_invalad_pwd_not_equal));
                    return;
                }
                // The fields are known equal by now, so one length check covers both. For example,
                // 7 characters is rejected, 8 and 36 pass, and 37 is rejected.
                if (text.length() < 8 || text.length() > 36) {
                    ToastUtil.myToastShow(mContext, getString(R.string.hint_input_password_ruler));
                    return;
                }
                updatepwd();
                break;
            case R.id.imageView_eye:
                // Plain-text mode shows the characters; the else branch masks them again with the
                // password method.
                if (isHideFirst) {
                    imageView_eye.setImageResource(R.drawable.ic_content_visible);
                    HideReturnsTransformationMethod method = HideReturnsTransformationMethod.getInstance();
                    mEtPwd.setTransformationMethod(method);
                    isHideFirst = false;
                } else {
                    imageView_eye.setImageResource(R.drawable.ic_content_invisible);
                    PasswordTransformationMethod method = PasswordTransformationMethod.getInstance();
                    mEtPwd.setTransformationMethod(method);
                    isHideFirst = true;
                }
                // Puts the cursor back at the end of the text after the display switch.
                int length = mEtPwd.getText().toString().length();
                mEtPwd.setSelection(length);
                break;
            case R.id.imageView_eye2:
                if (isHideFirst2) {
                    imageView_eye2.setImageResource(R.drawable.ic_content_visible);
                    HideReturnsTransformationMethod method = HideReturnsTransformationMethod.getInstance();
                    mEtConfirmPwd.setTransformationMethod(method);
                    isHideFirst2 = false;
                } else {
                    imageView_eye2.setImageResource(R.drawable.ic_content_invisible);
                    PasswordTransformationMethod method = PasswordTransformationMethod.getInstance();
                    mEtConfirmPwd.setTransformationMethod(method);
                    isHideFirst2 = true;
                }
                int length2 = mEtConfirmPwd.getText().toString().length();
                mEtConfirmPwd.setSelection(length2);
                break;
        }
    }


    public void updatepwd() {
        // Sends only the first field, since the checks proved both match. Leading and trailing
        // spaces are trimmed before sending.
        mViewModel.updatePwd("SF08", mEtPwd.getText().toString().trim());
    }

}
