/*
 * Second registration step: tells the user where the code was sent, waits for
 * VerificationCodeInput to be filled, then checks the code through AccountViewModel. A TimeCount
 * started on entry disables the resend link for 60 seconds and shows the seconds left. Each later
 * positive verifyCode value starts a fresh count. When check_result is 1, this screen forwards its
 * own Intent extras plus the entered code to RegisterStepThreeActivity. Any other result clears
 * the input for another try.
 */
package com.belsaren.android.smartdoor.ui.activity.register;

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
import com.belsaren.android.smartdoor.view.VerificationCodeInput;
import com.belsaren.android.smartdoor.viewmodel.AccountViewModel;

public class RegisterStepTwoActivity extends LifecycleActivity<AccountViewModel> {
    @BindView(R.id.verificationCodeInput)
    VerificationCodeInput mInput;
    @BindView(R.id.tip_textview1)
    TextView mTipPhone;
    @BindView(R.id.tip_resend)
    TextView mTvResend;
    /**
     * verify_code holds the most recently completed code; the check_result observer forwards it
     * once the check passes.
     */
    private String userAcc = "", verify_code = "";
    private Country selectCountry;
    private int accType;
    /**
     * Replaced on each acknowledged resend; the check-success path and onDestroy act on whichever
     * instance is current.
     */
    private TimeCount mTimeCount;

    protected void initComponent() {
        normalTitleBar(getString(R.string.ty_input_validate_code));
        userAcc = getIntent().getStringExtra("userAcc");
        accType = getIntent().getIntExtra("accType", 1);
        selectCountry = getIntent().getParcelableExtra("country");
        mInput.setOnCompleteListener(new VerificationCodeInput.Listener() {
            @Override
            public void onComplete(String code) { //输入完成
                Log.d("smartdoor_android", "完成输入：" + code);
                // Stored before the check starts, so the value forwarded on success is the code
                // that was checked.
                verify_code = code;
                checkVerifyCode(code);
            }
        });
        // Type 2 gets the email wording; every other type gets the SMS wording.
        if (accType == 2) {
            mTipPhone.setText(getString(R.string.tip_sendsms_email, userAcc));
        }else{
            mTipPhone.setText(getString(R.string.tip_sendsms, userAcc));
        }

        // 60000 ms in total with 1000 ms ticks. Each tick shows whole seconds by integer division,
        // so 45300 ms displays as 45.
        mTimeCount = new TimeCount(60000, 1000, mTvResend);
        mTimeCount.start();

        mViewModel.verifyCode.observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                // Only a positive value shows the toast and restarts the countdown; zero or
                // negative does nothing.
                if (integer > 0) {
                    ToastUtil.myToastShow(mContext, getString(R.string.tip_send_sms_check));
                    mTimeCount = new TimeCount(60000, 1000, mTvResend);
                    mTimeCount.start();
                }
            }
        });
        mViewModel.check_result.observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer result) {
                if (result == 1) {
                    // CountDownTimer.cancel does not call onFinish, so it is called directly to
                    // re-enable the resend link and restore its text.
                    mTimeCount.cancel();
                    mTimeCount.onFinish();
                    Intent intent = new Intent(mContext, RegisterStepThreeActivity.class);
                    // Copies every incoming extra (userAcc, accType, country) so that step three
                    // reads the same keys.
                    intent.putExtras(RegisterStepTwoActivity.this.getIntent().getExtras());
                    intent.putExtra("verify_code", verify_code);
                    startActivity(intent);
                    // Clears and re-enables the input so the user can type a fresh code after
                    // returning to this screen.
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

    /**
     * 调用发送验证码
     */
    public void resendVerifyCode() {
        String languageType = UIUtils.getLanguage();
        // Sends the country code, account, account type, the constant 1 and the current language
        // string.
        mViewModel.sendVerifyCode("SF02", selectCountry.getCountryCode(), userAcc, accType, 1, languageType);
    }

    /**
     * 调用校验验证码
     */
    public void checkVerifyCode(String verify_code) {
        mViewModel.checkVerifyCode("SF07", userAcc, verify_code, accType, 1);
    }


    /**
     * 发送倒计时
     */
    public class TimeCount extends CountDownTimer {
        /**
         * The countdown drives only the given TextView. The constructor greys it immediately,
         * onTick disables it and writes the seconds left, and onFinish re-enables it in the theme
         * colour.
         */
        private TextView mTextView;

        public TimeCount(long millisInFuture, long countDownInterval, TextView textView) {
            super(millisInFuture, countDownInterval);// 60秒时间 间隔1秒
            mTextView = textView;
            mTextView.setTextColor(ContextCompat.getColor(mContext, R.color.txt_gray));
        }

        @Override
        public void onFinish() {// 计时完成
            mTextView.setEnabled(true);
            mTextView.setTextColor(ContextCompat.getColor(mContext, R.color.app_theme_color));
            mTextView.setText(R.string.tip_resendsms2);

        }

        @Override
        public void onTick(long millisUntilFinished) {// 计时过程
            mTextView.setEnabled(false);
            mTextView.setText(getString(R.string.tip_resendsms, (millisUntilFinished / 1000)));
        }
    }

    @Override
    protected void onDestroy() {
        // Stops the timer so no tick updates the views after destruction; onFinish leaves the link
        // enabled.
        super.onDestroy();
        mTimeCount.cancel();
        mTimeCount.onFinish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_register_step_two;
    }
}
