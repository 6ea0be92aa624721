/*
 * Shows a screen with one button that opens an external link so the signed-in user can link their
 * account, and relabels that button once the server reports the link exists. initComponent reads
 * the stored user record and subscribes to the view model's bindBean. Each onResume asks the view
 * model for fresh bind status, and the answer comes back through that subscription. The link is
 * the launching Intent's "url" extra.
 */
package com.belsaren.android.smartdoor.ui.activity.Personal;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.belsaren.android.baselibrary.base.LifecycleActivity;
import com.belsaren.android.baselibrary.bean.AudioBindBean;
import com.belsaren.android.baselibrary.bean.UserBean;
import com.belsaren.android.baselibrary.comonm.ConstantPramas;
import com.belsaren.android.baselibrary.uitls.SPUtils;
import com.belsaren.android.smartdoor.R;
import com.belsaren.android.smartdoor.viewmodel.PersonalCenterViewModel;

public class BindAmazonActivity extends LifecycleActivity<PersonalCenterViewModel> {
    @BindView(R.id.btn_bind_amazon)
    Button bindButton;
    /**
     * Latest bind status from the view model; it is only read inside the observer.
     */
    private AudioBindBean audioBindBean;
    /**
     * Must be set by initComponent before onResume reads its account.
     */
    private UserBean mUserBean;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bind_amazon;
    }

    @Override
    protected void initComponent() {
        normalTitleBar(getString(R.string.title_bind_amazon));
        SPUtils instance = SPUtils.getInstance();
        String userinfo = instance.getString(ConstantPramas.USERINFO, "");
        Gson gson = new Gson();
        mUserBean = gson.fromJson(userinfo, UserBean.class);
        // The subscription is owned by this activity. Only a flag of 1 changes the label, and a
        // later value other than 1 does not restore the original text.
        mViewModel.bindBean.observe(this, bean -> {
            audioBindBean = bean;
            if (audioBindBean.getIsAmazonDevice() == 1) {
                bindButton.setText(R.string.tip_login_amazon_re);
            }
        });

    }

    @OnClick({R.id.btn_bind_amazon})
    public void onClick(View v) {
        Uri uri = Uri.parse(getIntent().getStringExtra("url"));
        //指定Action
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs each time the screen comes back to the front, so a link completed in the browser
        // shows once the user returns.
        mViewModel.checkBindStatus("SF09", "Y", mUserBean.getUserAcc(), false);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }
}
