/*
 * Shows a titled screen whose retry button opens MainActivity and closes this one.
 */
package com.belsaren.android.smartdoor.ui.activity.fitNet;

import android.content.Intent;
import android.view.View;

import butterknife.OnClick;

import com.belsaren.android.baselibrary.base.BaseActivity;
import com.belsaren.android.smartdoor.R;
import com.belsaren.android.smartdoor.ui.activity.MainActivity;

public class TimeOutActivity extends BaseActivity {
    @Override
    protected void initComponent() {
        normalTitleBar(getString(R.string.tip_connect_timeout));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_time_out;
    }

    @OnClick(R.id.btn_retry)
    public void onClick(View v) {
        startActivity(new Intent(mContext, MainActivity.class));
        // Finishing removes this screen from the back stack, so Back from MainActivity does not
        // return here.
        finish();
    }
}
