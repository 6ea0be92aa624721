/*
 * Last step of password recovery. It reads the country, verification code, account and account
 * type from the launching intent, then checks the two password fields. When all checks pass, it
 * asks the view model to reset the password. When register_result reports 1, it opens the login
 * screen and finishes. Two eye icons independently switch each field between masked and visible
 * text.
 */
package com.belsaren.android.smartdoor.ui.activity.forgetpwd;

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
import com.belsaren.android.baselibrary.bean.Country;
import com.belsaren.android.baselibrary.uitls.CommanRegexUtils;
import com.belsaren.android.baselibrary.uitls.ToastUtil;
import com.belsaren.android.smartdoor.R;
import com.belsaren.android.smartdoor.ui.activity.login.LoginActivity;
import com.belsaren.android.smartdoor.viewmodel.AccountViewModel;

/**
 * 忘记密码第三步
 */
public class ForgetPwdStepThreeActivity extends LifecycleActivity<AccountViewModel> {
    @BindView(R.id.et_password)
    EditText mEtPwd;

    @BindView(R.id.et_confirmpassword)
    EditText mEtConfirmPwd;

    @BindView(R.id.imageView_eye)
    ImageView imageView_eye;

    @BindView(R.id.imageView_eye2)
    ImageView imageView_eye2;

    /**
     * Filled once in initComponent from the intent and passed unchanged to forgetPwd.
     */
    private Country selectCountry;
    private String verify_code;
    private String userAcc;
    private int accType;
    /**
     * isHideFirst and isHideFirst2 are true while the password and confirm fields are masked. Both
     * fields start masked.
     */
    private boolean isHideFirst = true;
    private boolean isHideFirst2 = true;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_forget_pwd_step_three;
    }

    @Override
    protected void initComponent() {
        normalTitleBar(getString(R.string.title_activity_resetpwd));
        selectCountry = getIntent().getParcelableExtra("country");
        verify_code = getIntent().getStringExtra("verify_code");
        userAcc = getIntent().getStringExtra("userAcc");
        // If the extra is absent, accType defaults to 1.
        accType = getIntent().getIntExtra("accType", 1);
        mViewModel.register_result.observe(this, integer ->{
            // Only the value 1 leaves this screen. Any other value keeps it open for another try.
            if (integer == 1) {
                startActivity(new Intent(mContext, LoginActivity.class));
                finish();
            }
        });
    }

    @OnClick({R.id.btn_reset, R.id.imageView_eye,R.id.imageView_eye2})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_reset:
                String pwd = mEtPwd.getText().toString();
                String confirmPwd = mEtConfirmPwd.getText().toString();
                // Checks run in order: both filled, both match the password pattern, equal, then
                // length. Only the first failing check's toast is shown.
                if (TextUtils.isEmpty(pwd) || TextUtils.isEmpty(confirmPwd)) {
                    ToastUtil.myToastShow(mContext, getString(R.string.tip_password_empty));
                    return;
                }

                if (!CommanRegexUtils.validataPwd(confirmPwd) || !CommanRegexUtils.validataPwd(pwd)) {
                    ToastUtil.myToastShow(mContext, getString(R.string.tip_invalad_pwd));
                    return;
                }

                if (!pwd.equals(confirmPwd)) {
                    ToastUtil.myToastShow(mContext, getString(R.string.tip_invalad_pwd_not_equal));
                    return;
                }
                // The length must be 8 to 36 inclusive. For example, 7 characters are rejected and
                // 36 are accepted.
                if (pwd.length() < 8 || pwd.length() > 36) {
                    ToastUtil.myToastShow(mContext, getString(R.string.hint_input_password_ruler));
                    return;
                }
                // The outcome arrives through register_result, which is observed in initComponent.
                mViewModel.forgetPwd("SF05", selectCountry, userAcc, verify_code, accType, pwd);
                break;
            case R.id.imageView_eye:
                int length;
                // The first press reveals the text. Each later press flips between visible and
                // masked, with the icon updated to match.
                if (isHideFirst) {
                    imageView_eye.setImageResource(R.drawable.ic_content_visible);
                    HideReturnsTransformationMethod method = HideReturnsTransformationMethod.getInstance();
                    mEtPwd.setTransformationMethod(method);
                    isHideFirst = false;
                }else {
                    imageView_eye.setImageResource(R.drawable.ic_content_invisible);
                    PasswordTransformationMethod method = PasswordTransformationMethod.getInstance();
                    mEtPwd.setTransformationMethod(method);
                    isHideFirst = true;
                }
                //4.get new EditText Text
                String str = mEtPwd.getText().toString();
                // Changing the transformation method re-renders the text, so the cursor is put
                // back at the end of the current input.
                length = str.length();
                //5.set new EditText Selection
                mEtPwd.setSelection(length);
                break;
            // Same toggle as above for the confirm field, using its own flag and icon.
            case R.id.imageView_eye2:
                int length2;
                if (isHideFirst2) {
                    imageView_eye2.setImageResource(R.drawable.ic_content_visible);
                    HideReturnsTransformationMethod method = HideReturnsTransformationMethod.getInstance();
                    mEtConfirmPwd.setTransformationMethod(method);
                    isHideFirst2 = false;
                }else {
                    imageView_eye2.setImageResource(R.drawable.ic_content_invisible);
                    PasswordTransformationMethod method = PasswordTransformationMethod.getInstance();
                    mEtConfirmPwd.setTransformationMethod(method);
                    isHideFirst2 = true;
                }
                //4.get new EditText Text
                String str2 = mEtConfirmPwd.getText().toString();
                length2 = str2.length();
                //5.set new EditText Selection
                mEtConfirmPwd.setSelection(length2);
                break;
        }
    }
}
