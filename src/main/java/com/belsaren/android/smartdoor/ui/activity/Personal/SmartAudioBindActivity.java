/*
 * Lets the user start linking their account to one of two voice-assistant services, reached
 * through the layout_google and layout_alexa click areas. initComponent reads the stored user JSON
 * into mUserBean, which onResume uses for a bind-status request on every resume. asyncForData
 * caches the view model's bindBean and sourceBean values in fields and shows each service's tip
 * when its flag is 1. A click goes ahead only after both cached values have arrived, and then
 * opens the matching bind screen with a "url" extra taken from the source bean.
 */
package com.belsaren.android.smartdoor.ui.activity.Personal;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.belsaren.android.baselibrary.base.LifecycleActivity;
import com.belsaren.android.baselibrary.bean.AudioBindBean;
import com.belsaren.android.baselibrary.bean.AudioBindThirdSource;
import com.belsaren.android.baselibrary.bean.UserBean;
import com.belsaren.android.baselibrary.comonm.ConstantPramas;
import com.belsaren.android.baselibrary.uitls.SPUtils;
import com.belsaren.android.baselibrary.uitls.ToastUtil;
import com.belsaren.android.smartdoor.R;
import com.belsaren.android.smartdoor.viewmodel.PersonalCenterViewModel;

public class SmartAudioBindActivity extends LifecycleActivity<PersonalCenterViewModel> {
    /**
     * Filled by the view binding; hidden until a bindBean value has its matching device flag set
     * to 1.
     */
    @BindView(R.id.tv_alexa_tip)
    TextView mTvAlexaTip;
    @BindView(R.id.tv_google_tip)
    TextView mTvGoogleTip;
    /**
     * Latest bindBean value; null until the first one arrives, and onClick refuses to proceed
     * while it is null.
     */
    private AudioBindBean audioBindBean;
    private UserBean mUserBean;
    /**
     * Latest sourceBean value; it supplies the URIs handed to both bind screens.
     */
    private AudioBindThirdSource mBindThirdSource;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_smart_audio_bind;
    }

    @Override
    protected void initComponent() {
        normalTitleBar(getString(R.string.title_bind_audio));
        // An empty string is the default when no user info has been stored.
        String userInfo = SPUtils.getInstance().getString(ConstantPramas.USERINFO, "");
        mUserBean = new Gson().fromJson(userInfo, UserBean.class);
    }

    @Override
    protected void asyncForData() {
        super.asyncForData();
        // Tips are only ever made visible here, so a later value with a flag of 0 leaves an
        // already shown tip on screen.
        mViewModel.bindBean.observe(this, audioBindBean -> {
            this.audioBindBean = audioBindBean;
            if (audioBindBean.getIsAmazonDevice() == 1) {
                mTvAlexaTip.setText(getString(R.string.tip_bind_audio_alexa));
                mTvAlexaTip.setVisibility(View.VISIBLE);
            }
            if (this.audioBindBean.getIsGoogleDevice() == 1) {
                mTvGoogleTip.setText(getString(R.string.tip_bind_audio_google));
                mTvGoogleTip.setVisibility(View.VISIBLE);
            }
        });
        mViewModel.checkBindSource("SF28");
        // The lambda parameter shadows the field, hence the explicit this. on the assignment.
        mViewModel.sourceBean.observe(this, mBindThirdSource -> this.mBindThirdSource = mBindThirdSource);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on each resume, including a return from a bind screen, and depends on mUserBean
        // having been set in initComponent.
        mViewModel.checkBindStatus("SF09", "Y", mUserBean.getUserAcc(), false);
    }

    @OnClick({R.id.layout_google, R.id.layout_alexa})
    public void onClick(View view) {
        // Both cached beans must be present, so a tap before the view model responds only shows
        // the service-not-ready toast.
        if (audioBindBean == null) {
            ToastUtil.showToast(mContext, getString(R.string.tip_service_not_ok));
            return;
        }
        switch (view.getId()) {
            case R.id.layout_google: {
                if (mBindThirdSource == null) {
                    ToastUtil.showToast(mContext, getString(R.string.tip_service_not_ok));
                    return;
                }
                // The Google URI travels under the "url" key, which is the same key used for the
                // Alexa screen below.
                Intent intent = new Intent(this, BindGoogleActivity.class);
                intent.putExtra("url", mBindThirdSource.getGoogleUri());
                startActivity(intent);
            }
            break;
            case R.id.layout_alexa: {
                if (mBindThirdSource == null) {
                    ToastUtil.showToast(mContext, getString(R.string.tip_service_not_ok));
                    return;
                }
                Intent intent = new Intent(this, BindAmazonActivity.class);
                if (AlexaAppUtil.doesAlexaAppSupportAppToApp(mContext)) {
                    intent.putExtra("url", mBindThirdSource.getAlexaAppUriAndroid());
                } else {
                    intent.putExtra("url", mBindThirdSource.getAlexaAppUriAndroid());
                }
                startActivity(intent);
            }
            break;
            default:
                break;
        }
    }

    /**
     * Wraps the URL in an ACTION_VIEW intent, so the system resolves it to whichever installed app
     * handles that URI.
     */
    private Intent getAppToAppIntent(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        return intent;
    }

    private static class AlexaAppUtil {
        static String ALEXA_PACKAGE_NAME = "com.amazon.dee.app";
        static String ALEXA_APP_TARGET_ACTIVITY_NAME = "com.amazon.dee.app.ui.main.MainActivity";
        static int REQUIRED_MINIMUM_VERSION_CODE = 866607211;

        /**
         * Returns true only when the package is installed and, on API 28 or later, its long
         * version code is strictly above REQUIRED_MINIMUM_VERSION_CODE, so a version equal to the
         * constant yields false. Below API 28 any installed version counts, because
         * getLongVersionCode exists only from P onward. A missing package raises
         * NameNotFoundException, which maps to false.
         */
        static Boolean doesAlexaAppSupportAppToApp(Context context) {
            try {
                PackageManager pm = context.getPackageManager();
                PackageInfo packageInfo = pm.getPackageInfo(ALEXA_PACKAGE_NAME, 0);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    return !(packageInfo.getLongVersionCode() <= REQUIRED_MINIMUM_VERSION_CODE);
                } else {
                    return !(packageInfo == null);
                }
            } catch (PackageManager.NameNotFoundException e) {
                return false;
            }
        }
    }
}
