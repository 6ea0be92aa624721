/*
 * Guides the user through putting the device into pairing mode before moving on, in one of two
 * modes held in connectType. initComponent starts in mode 1, loads two image URLs from the cached
 * static-resource JSON and shows mode 1's image and tips through netConfigSource. The title bar's
 * right button flips the mode and reapplies the image, tips and flash hint; the next button
 * requires the confirmation checkbox and opens AddEquipmentByWifiActivity for mode 1 or
 * HotWiFiActivity for mode 2, passing the mode as wifi_type. Retry opens MainActivity and closes
 * this screen.
 */
package com.belsaren.android.smartdoor.ui.activity.fitNet;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.belsaren.android.baselibrary.base.BaseActivity;
import com.belsaren.android.baselibrary.bean.StaticResource;
import com.belsaren.android.baselibrary.comonm.ConstantPramas;
import com.belsaren.android.baselibrary.uitls.SPUtils;
import com.belsaren.android.baselibrary.uitls.ToastUtil;
import com.belsaren.android.smartdoor.R;
import com.belsaren.android.smartdoor.ui.activity.MainActivity;

public class ConfigRemindActivity extends BaseActivity {

    @BindView(R.id.btn_next)
    Button mButton;
    @BindView(R.id.checkBox)
    CheckBox checkBox;
    @BindView(R.id.tv_flash_tip)
    TextView mTvFlashTip;
    @BindView(R.id.iv_wifi_type_tip)
    ImageView mImageView;
    @BindView(R.id.tv_remind_tip1)
    TextView mTvTip1;
    @BindView(R.id.tv_remind_tip2)
    TextView mTvTip2;
    @BindView(R.id.tv_remind_tip3)
    TextView mTvTip3;
    private int connectType = 1;//1：为wifi配网，2为热点配网
    private String netTypeImg1;
    private String netTypeImg2;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_config_remind;
    }

    @Override
    protected void initComponent() {
        connectType = 1;
        mTvFlashTip.setText(getResources().getString(R.string.tip_ensure_indicator_is_flashing_F));
        // The right button's label names the mode a tap switches to, so in mode 1 it starts with
        // the hot-mode name.
        rightTvTitleBar(getString(R.string.tip_confirmation_indicator),
                getString(R.string.tip_hot_mode));
        // Expects ConstantPramas.STATIC_RES to hold a stored StaticResource JSON; the first image
        // is used for mode 1 and the second for mode 2.
        StaticResource staticResource = new Gson().fromJson(SPUtils.getInstance().
                getString(ConstantPramas.STATIC_RES), StaticResource.class);
        netTypeImg1 = staticResource.get_$AppStaticImage193e5qtp43c6eujl1280();
        netTypeImg2 = staticResource.get_$AppStaticImage193e5qtp43c6eujl2195();
        netConfigSource();


    }

    @OnClick({R.id.btn_next, R.id.tv_common_right1, R.id.tv_retry})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_common_right1:
                // Example: in mode 1 a tap sets mode 2 and relabels the button with the Wi-Fi mode
                // name; a second tap returns to mode 1 and the hot-mode label. The checkbox keeps
                // its state across switches.
                if (connectType == 1) {
                    tv_right1.setText(getString(R.string.tip_wifi_mode));
                    connectType = 2;
                    netConfigSource();
                    mTvFlashTip.setText(getResources().getString(R.string.tip_ensure_indicator_is_flashing_S));
                } else {
                    connectType = 1;
                    tv_right1.setText(getString(R.string.tip_hot_mode));
                    netConfigSource();
                    mTvFlashTip.setText(getResources().getString(R.string.tip_ensure_indicator_is_flashing_F));
                }
                break;
            case R.id.btn_next://下一步，
                // While unchecked, the toast repeats the current mode's flashing hint and nothing
                // opens.
                if (!checkBox.isChecked()) {
                    if (connectType == 1) {
                        ToastUtil.showToast(mContext, getString(R.string.tip_ensure_indicator_is_flashing_F));
                    } else {
                        ToastUtil.showToast(mContext, getString(R.string.tip_ensure_indicator_is_flashing_S));
                    }
                    return;
                }
                if (connectType == 1) {//添加配网
                    Intent intent = new Intent(mContext, AddEquipmentByWifiActivity.class);
                    intent.putExtra("wifi_type", connectType);
                    startActivity(intent);
                } else {//添加配网
                    Intent intent = new Intent(mContext, HotWiFiActivity.class);
                    intent.putExtra("wifi_type", connectType);
                    startActivity(intent);
                }
                break;
            case R.id.tv_retry://重新选择设备
                startActivity(new Intent(mContext, MainActivity.class));
                // Closes this screen after MainActivity has been started.
                finish();
                break;
        }
    }

    /**
     * 配网类型，图片、提示
     */
    private void netConfigSource() {
        // Any value other than 2 takes the mode 1 branch, which also resets connectType to 1. Both
        // branches set the same tip1 and a hidden tip3; only the image and tip2 differ. Glide
        // shows default_image while loading and when the URL fails.
        if (connectType == 2) {
            Glide.with(mContext).load(netTypeImg2).error(R.drawable.default_image).
                    placeholder(R.drawable.default_image).into(mImageView);
            mTvTip1.setText(getResources().getString(R.string.title_setup_remind_tip));
            mTvTip2.setText(getResources().getString(R.string.tip_ensure_s_flash));
            mTvTip3.setText(getResources().getString(R.string.title_setup_remind_tip2));
            mTvTip3.setVisibility(View.GONE);
        } else {
            connectType = 1;
            Glide.with(mContext).load(netTypeImg1).error(R.drawable.default_image).
                    placeholder(R.drawable.default_image).into(mImageView);
            mTvTip1.setText(getResources().getString(R.string.title_setup_remind_tip));
            mTvTip2.setText(getResources().getString(R.string.tip_ensure_F_flash));
            mTvTip3.setText(getResources().getString(R.string.title_setup_remind_tip2));
            mTvTip3.setVisibility(View.GONE);
        }
    }
}
