package com.belsaren.android.smartdoor.ui.activity;

import android.content.Intent;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.belsaren.android.baselibrary.base.LifecycleActivity;
import com.belsaren.android.baselibrary.bean.Country;
import com.belsaren.android.baselibrary.uitls.ToastUtil;
import com.belsaren.android.baselibrary.uitls.UIUtils;
import com.belsaren.android.smartdoor.R;
import com.belsaren.android.smartdoor.ui.activity.Personal.ModifyPwdActivity;
import com.belsaren.android.smartdoor.ui.activity.register.SMSNotReceiveActivity;
import com.belsaren.android.smartdoor.view.VerificationCodeInput;
import com.belsaren.android.smartdoor.viewmodel.AccountViewModel;

/**
 * Code step of the password change. Like the register and forgotten-password code steps it shows
 * where the code went, runs a 60-second resend countdown and checks the code (SF07, code type 2)
 * as soon as it is complete; a correct code leads to ModifyPwdActivity.
 */
public class InputVerifyCodeActivity extends LifecycleActivity<AccountViewModel> implements View.OnClickListener {
    private VerificationCodeInput mInput;
    private TextView mTvResend;
    private String userAcc;
    private int accType;
    private Country selectCountry;
    private TimeCount mTimeCount;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_input_verify_code;
    }

    @Override
    protected void initComponent() {
        normalTitleBar(getString(R.string.ty_input_validate_code));
        userAcc = getIntent().getStringExtra("userAcc");
        accType = getIntent().getIntExtra("accType", 1);
        selectCountry = getIntent().getParcelableExtra("country");
        mInput = findView(R.id.verificationCodeInput);
        mTvResend = findView(R.id.tip_resend);
        TextView tipPhone = findView(R.id.tip_textview1);
        tipPhone.setText(getString(accType == 2 ? R.string.tip_sendsms_email : R.string.tip_sendsms, userAcc));
        mTvResend.setOnClickListener(this);
        findViewById(R.id.tip_no_receive_sms).setOnClickListener(this);
        mInput.setOnCompleteListener(code -> mViewModel.checkVerifyCode("SF07", userAcc, code, accType, 2));
        mTimeCount = new TimeCount();
        mTimeCount.start();

        mViewModel.verifyCode.observe(this, integer -> {
            if (integer > 0) {
                ToastUtil.myToastShow(mContext, getString(R.string.tip_send_sms_check));
                mTimeCount.start();
            }
        });
        // A wrong code is wiped so a new one can be typed; a right one leads on to the new password.
        mViewModel.check_result.observe(this, result -> {
            mInput.clear();
            if (result == 1) {
                startActivity(new Intent(mContext, ModifyPwdActivity.class));
                finish();
            }
        });
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tip_resend) {
            mViewModel.sendVerifyCode("SF02", selectCountry.getCountryCode(), userAcc, accType, 2, UIUtils.getLanguage());
        } else {
            startActivity(new Intent(mContext, SMSNotReceiveActivity.class));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mTimeCount.cancel();
    }

    /**
     * 60 s resend countdown on the resend label, which stays disabled until it ends.
     */
    private class TimeCount extends CountDownTimer {
        TimeCount() {
            super(60 * 1000L, 1000);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            mTvResend.setEnabled(false);
            mTvResend.setTextColor(ContextCompat.getColor(mContext, R.color.txt_gray));
            mTvResend.setText(getString(R.string.tip_resendsms, millisUntilFinished / 1000));
        }

        @Override
        public void onFinish() {
            mTvResend.setEnabled(true);
            mTvResend.setTextColor(ContextCompat.getColor(mContext, R.color.app_theme_color));
            mTvResend.setText(R.string.tip_resendsms2);
        }
    }
}
