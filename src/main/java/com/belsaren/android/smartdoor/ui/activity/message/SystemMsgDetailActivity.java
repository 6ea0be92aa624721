/*
 * Shows one system announcement: the msg_title extra goes to the title bar, and the msg_detail
 * extra goes to the single text view.
 */
package com.belsaren.android.smartdoor.ui.activity.message;

import android.widget.TextView;

import butterknife.BindView;

import com.belsaren.android.baselibrary.base.BaseActivity;
import com.belsaren.android.smartdoor.R;

/**
 * 系统公告内容详情
 */
public class SystemMsgDetailActivity extends BaseActivity{


    @BindView(R.id.tv_msg_detail)
    TextView tvMsgDetail;

    String msg_title = "";
    String msg_detail = "";

    @Override
    protected void initComponent() {
        // getStringExtra returns null for an absent extra, which replaces these empty defaults.
        msg_title = getIntent().getStringExtra("msg_title");
        msg_detail = getIntent().getStringExtra("msg_detail");
        normalTitleBar(msg_title);
        tvMsgDetail.setText(msg_detail);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_sys_msg_detail;
    }
}
