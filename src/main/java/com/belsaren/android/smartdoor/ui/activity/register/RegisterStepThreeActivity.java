/*
 * Final registration step: reads the country, account, account type and verification code that the
 * previous screen put in the Intent. It then lets the user enter a password twice and submits
 * everything through AccountViewModel.register. Each of the two eye icons toggles masking on its
 * own password field and keeps its own flag. The screen opens LoginActivity and finishes itself
 * only when register_result emits 1. Any other value leaves it open so the user can edit and
 * retry.
 */
package com.belsaren.android.smartdoor.ui.activity.register;

import android.content.Intent;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belsaren.android.baselibrary.base.LifecycleActivity;
import com.belsaren.android.baselibrary.bean.Country;
import com.belsaren.android.baselibrary.uitls.CommanRegexUtils;
import com.belsaren.android.baselibrary.uitls.ToastUtil;
import com.belsaren.android.baselibrary.uitls.UIUtils;
import com.belsaren.android.smartdoor.R;
import com.belsaren.android.smartdoor.ui.activity.login.LoginActivity;
import com.belsaren.android.smartdoor.viewmodel.AccountViewModel;

import java.util.TimeZone;

public class RegisterStepThreeActivity extends LifecycleActivity<AccountViewModel> {
   @BindView(R.id.tv_countries)
   TextView mTvCountry;
   @BindView(R.id.et_username)
   TextView mTvUserName;
   @BindView(R.id.et_password)
   EditText mEtPwd;
   @BindView(R.id.et_confirmpassword)
   EditText mEtConfirmPwd;
   @BindView(R.id.imageView_eye)
   ImageView imageView_eye;
   @BindView(R.id.imageView_eye2)
   ImageView imageView_eye2;
   /**
    * True while mEtPwd shows masked dots, which is the starting state. It flips on every eye
    * click; isHideFirst2 does the same for mEtConfirmPwd.
    */
   private boolean isHideFirst = true;
   private boolean isHideFirst2 = true;
   /**
    * Filled from Intent extras in initComponent and read again when the submit branch calls
    * register.
    */
   private Country selectCountry;
   private int accType;
   private String userAcc, verify_code;

   protected void initComponent() {
      normalTitleBar(getString(R.string.title_activity_setpwd));
      selectCountry = getIntent().getParcelableExtra("country");
      verify_code = getIntent().getStringExtra("verify_code");
      userAcc = getIntent().getStringExtra("userAcc");
      // Defaults to 1 when the extra is absent; the step-two screen uses 2 to choose the email
      // wording.
      accType = getIntent().getIntExtra("accType", 1);
      mTvUserName.setText(userAcc);
      // Any language string containing "zh" shows the Chinese country name, and every other
      // language shows the English one.
      if (UIUtils.getLanguage().contains("zh")) {
         mTvCountry.setText(selectCountry.getCountryCh());
      } else {
         mTvCountry.setText(selectCountry.getCountryEn());
      }
      // Bound to this activity's lifecycle, so results arriving after it is destroyed are not
      // delivered here.
      mViewModel.register_result.observe(this, result -> {
         if (result == 1) {
            startActivity(new Intent(mContext, LoginActivity.class));
            finish();
         }
      });
   }

   @OnClick({R.id.btn_reset, R.id.imageView_eye, R.id.imageView_eye2})
   public void onClick(View view) {
      switch (view.getId()) {
         case R.id.imageView_eye:
            // Masked becomes plain text: swap the icon, switch to HideReturnsTransformationMethod
            // and record the new state.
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
            // Swapping the transformation method resets the cursor, so this moves it back to the
            // end of the current text.
            int mIndex = mEtPwd.getText().toString().length();
            mEtPwd.setSelection(mIndex);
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
            int mIndex2 = mEtConfirmPwd.getText().toString().length();
            mEtConfirmPwd.setSelection(mIndex2);
            break;

         case R.id.btn_reset:
            String password = mEtPwd.getText().toString();
            String password_confirm = mEtConfirmPwd.getText().toString();
            // Checks run in this order and only the first failure shows its toast: empty fields,
            // the regex on both fields, equality, then length 8 to 36 inclusive. For example, two
            // equal 40-character passwords that pass the regex still stop at the length check.
            if (TextUtils.isEmpty(password) || TextUtils.isEmpty(password_confirm)) {
               ToastUtil.myToastShow(mContext, getString(R.string.tip_password_empty));
            } else if (!CommanRegexUtils.validataPwd(password_confirm) || !CommanRegexUtils.validataPwd(password)) {
               ToastUtil.myToastShow(mContext, getString(R.string.tip_invalad_pwd));
            } else if (!password.equals(password_confirm)) {
               ToastUtil.myToastShow(mContext, getString(R.string.tip_invalad_pwd_not_equal));
            } else if (password.length() < 8 || password.length() > 36) {
               ToastUtil.myToastShow(mContext, getString(R.string.hint_input_password_ruler));
            } else {
               // The device's Settings.Secure.ANDROID_ID is sent as the account_id argument.
               String account_id = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
               //时区名称的获取
               String time_zone = getCurrentTimeZone();
               // Build.MODEL supplies the device model, and the time zone comes from
               // getCurrentTimeZone.
               mViewModel.register("SF04", selectCountry, userAcc, verify_code, accType, password, account_id, Build.MODEL, time_zone, "", "");
               break;
            }
      }
   }

   /**
    * Uses the short standard-time name of the device's default zone. Because the daylight flag is
    * false, a zone such as America/Los_Angeles gives "PST" even in summer.
    */
   public static String getCurrentTimeZone() {
      TimeZone tz = TimeZone.getDefault();
      return tz.getDisplayName(false, TimeZone.SHORT);
   }

   /**
    * Only delegates to the base class, so view-model errors keep the base toast behaviour.
    */
   public void showToast(String code, String message) {
      super.showToast(code, message);
   }

   @Override
   protected int getLayoutId() {
      return R.layout.activity_register_step_three;
   }
}
