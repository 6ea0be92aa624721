/*
 * Runs the second step of password recovery, where the user enters the code sent to their phone or
 * email. The incoming intent supplies the account, its type and the country. A completed code goes
 * to the view model for checking, and an accepted result opens step three with the same extras
 * plus the code. A 60-second TimeCount keeps the resend link disabled. A new countdown starts
 * whenever the view model reports that a resend succeeded.
 */
package com.belsaren.android.smartdoor.ui.activity.forgetpwd;

import android.content.Intent;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;

import butterknife.BindView;
import butterknife.OnClick;

import com.belsaren.android.baselibrary.base.LifecycleActivity;
import com.belsaren.android.baselibrary.bean.Country;
import com.belsaren.android.baselibrary.uitls.ToastUtil;
import com.belsaren.android.baselibrary.uitls.UIUtils;
import com.belsaren.android.smartdoor.R;
import com.belsaren.android.smartdoor.ui.activity.register.SMSNotReceiveActivity;
import com.belsaren.android.smartdoor.view.VerificationCodeInput;
import com.belsaren.android.smartdoor.viewmodel.AccountViewModel;

public class ForgetPwdStepTwoActivity extends LifecycleActivity<AccountViewModel> {

    @BindView(R.id.verificationCodeInput)
    VerificationCodeInput mInput;
    @BindView(R.id.tip_textview1)
    TextView mTipPhone;
    @BindView(R.id.tip_resend)
    TextView mTvResend;
    private Country selectCountry;
    /**
     * Defaults to 1 when the extra is absent; only the value 2 selects the email-worded tip, any
     * other value gets the SMS tip.
     */
    private int accType;

    /**
     * Set just before each check, so the check_result observer can forward the exact code that was
     * accepted.
     */
    private String verify_code = "";
    /**
     * Replaced on every successful resend; onDestroy and an accepted check cancel whichever
     * instance is current.
     */
    private TimeCount mTimeCount;
    private String userAcc = "";

    @Override
    protected void initComponent() {
        normalTitleBar(getString(R.string.ty_input_validate_code));
        userAcc = getIntent().getStringExtra("userAcc");//邮箱或者手机号
        accType = getIntent().getIntExtra("accType", 1);
        selectCountry = getIntent().getParcelableExtra("country");

        // Fires once all code digits are entered, so no separate submit button is involved.
        mInput.setOnCompleteListener(new VerificationCodeInput.Listener() {
            @Override
            public void onComplete(String code) {
                Log.d("smartdoor_android", "完成输入");
                verify_code = code;
                checkVerifyCode(code);
            }
        });

        if (accType == 2) {
            mTipPhone.setText(getString(R.string.tip_sendsms_email, userAcc));
        } else {
            mTipPhone.setText(getString(R.string.tip_sendsms, userAcc));
        }
        //60s倒计时
        mTimeCount = new TimeCount(60 * 1000L, 1000, mTvResend);
        // Starts at once, so the resend link begins disabled and shows the seconds remaining.
        mTimeCount.start();
        mViewModel.verifyCode.observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                // A positive value means the resend request succeeded, which restarts the
                // 60-second lockout.
                if (integer > 0) {
                    ToastUtil.myToastShow(mContext, getString(R.string.tip_send_sms_check));
                    mTimeCount = new TimeCount(60 * 1000L, 1000, mTvResend);
                    mTimeCount.start();
                }
            }
        });

        mViewModel.check_result.observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                // Only 1 counts as accepted; any other value just clears the input for another
                // attempt.
                if (integer == 1) {

                    mTimeCount.cancel();
                    // CountDownTimer.cancel does not invoke onFinish, so it is called directly to
                    // restore the enabled resend label.
                    mTimeCount.onFinish();

                    Intent i = new Intent(mContext, ForgetPwdStepThreeActivity.class);
                    // Copies userAcc, accType and country through, so step three receives
                    // everything this screen received.
                    i.putExtras(getIntent().getExtras());
                    i.putExtra("verify_code", verify_code);
                    startActivity(i);

                    // Clearing and re-enabling lets the user enter a code again after returning
                    // from step three.
                    mInput.clear();
                    mInput.setEnabled(true);
                } else {
                    mInput.clear();
                }
            }
        });
    }

    @OnClick({R.id.tip_no_receive_sms, R.id.tip_resend})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tip_no_receive_sms:
                startActivity(new Intent(mContext, SMSNotReceiveActivity.class));
                break;
            case R.id.tip_resend:
                resendVerifyCode();
                break;
        }
    }

    public void resendVerifyCode() {
        String language = UIUtils.getLanguage();
        // The result arrives through the verifyCode observer rather than as a return value.
        mViewModel.sendVerifyCode("SF02", selectCountry.getCountryCode(), userAcc, accType, 2, language);
    }

    /**
     * 验证验证码
     */
    public void checkVerifyCode(String code) {
        // The outcome is delivered asynchronously to the check_result observer registered in
        // initComponent.
        mViewModel.checkVerifyCode("SF07", userAcc, code, accType, 2);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops any pending ticks and resets the label through onFinish.
        mTimeCount.cancel();
        mTimeCount.onFinish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_forget_pwd_step_two;
    }

    /**
     * Drives the resend link: the constructor greys it, each tick disables it and shows the
     * seconds left, and the finish re-enables it in the theme color.
     */
    public class TimeCount extends CountDownTimer {
        private TextView mTextView;

        public TimeCount(long millisInFuture, long countDownInterval, TextView mTextView) {
            super(millisInFuture, countDownInterval);
            this.mTextView = mTextView;
            this.mTextView.setTextColor(ContextCompat.getColor(mContext, R.color.txt_gray));
        }

        @Override
        public void onTick(long millisUntilFinished) {
            mTextView.setEnabled(false);
            // Integer division truncates, e.g. 59400 ms left shows 59.
            mTextView.setText(getString(R.string.tip_resendsms, (millisUntilFinished / 1000)));
        }

        @Override
        public void onFinish() {
            mTextView.setEnabled(true);
            mTextView.setTextColor(ContextCompat.getColor(mContext, R.color.app_theme_color));
            mTextView.setText(R.string.tip_resendsms2);
        }
    }
}
