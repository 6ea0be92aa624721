/*
 * Help screen that shows a fixed set of hint strings as a vertical list through SampleAdapter. The
 * list is built once in initComponent from string resources. The activity is registered as the
 * adapter's item-click listener. Its exit implementation closes every activity that
 * ActivityManager tracks and then opens LoginActivity.
 */
package com.belsaren.android.smartdoor.ui.activity.register;

import android.content.Intent;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.belsaren.android.baselibrary.base.BaseActivity;
import com.belsaren.android.baselibrary.uitls.ActivityManager;
import com.belsaren.android.smartdoor.R;
import com.belsaren.android.smartdoor.adapter.SampleAdapter;
import com.belsaren.android.smartdoor.ui.activity.login.LoginActivity;

import java.util.ArrayList;
import java.util.List;

public class SMSNotReceiveActivity extends BaseActivity implements SampleAdapter.OnItemClickListener {
    @BindView(R.id.recycleview)
    RecyclerView mRecyclerView;
    /**
     * Six entries, added in display order during initComponent.
     */
    private List<String> mStringList = new ArrayList<>();

    protected void initComponent() {
        normalTitleBar(getString(R.string.tip_not_receive_sms));
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
        mStringList.add(getString(R.string.tip_not_receive_sms_txt1));
        mStringList.add(getString(R.string.tip_not_receive_sms_txt2));
        mStringList.add(getString(R.string.tip_not_receive_sms_txt3));
        mStringList.add(getString(R.string.tip_not_receive_sms_txt4));
        mStringList.add(getString(R.string.tip_not_receive_sms_txt5));
        // The sixth entry joins two resources into one list row.
        mStringList.add(getString(R.string.tip_not_receive_sms_txt6) + getString(R.string.tip_not_receive_sms_txt6_1));
        SampleAdapter adapter = new SampleAdapter(mContext, mStringList);
        // Item clicks reach this activity through SampleAdapter.OnItemClickListener.
        adapter.setOnItemClickListener(this);
        mRecyclerView.setAdapter(adapter);
    }


    @Override
    public void exit() {
        // Closes the tracked activities first, then starts LoginActivity from this context.
        ActivityManager.getInstance().exit();
        mContext.startActivity(new Intent(mContext, LoginActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_sms_not_receive;
    }
}
