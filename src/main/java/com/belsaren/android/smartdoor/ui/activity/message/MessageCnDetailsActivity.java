/*
 * Shows one system message passed in the "msg" extra: its title, body and update time. When the
 * message's status is not "Y", it calls the view model's updateStatus with the message's am_id.
 */
package com.belsaren.android.smartdoor.ui.activity.message;

import android.widget.TextView;

import butterknife.BindView;

import com.belsaren.android.baselibrary.base.LifecycleActivity;
import com.belsaren.android.baselibrary.bean.SysMsgDes;
import com.belsaren.android.baselibrary.uitls.DateUtil;
import com.belsaren.android.smartdoor.R;
import com.belsaren.android.smartdoor.viewmodel.MsgViewModel;

public class MessageCnDetailsActivity extends LifecycleActivity<MsgViewModel> {
    SysMsgDes mSysMsgDes;

    @BindView(R.id.tv_msg_title)
    TextView tv_msg_title;
    @BindView(R.id.tv_msg_content)
    TextView tv_msg_content;
    @BindView(R.id.tv_msg_time)
    TextView tv_msg_time;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_message_cn_details;
    }

    @Override
    protected void initComponent() {
        normalTitleBar(getString(R.string.title_message_details));
        // The extra must be present, since every following line dereferences it; its status must
        // also be non-null for equals.
        mSysMsgDes = getIntent().getParcelableExtra("msg");
        tv_msg_title.setText(mSysMsgDes.getSend_title_ch());
        tv_msg_content.setText(mSysMsgDes.getSend_msg_ch());
        // Multiplying by 1000L makes the arithmetic long, so an update time of 1000000000 becomes
        // 1000000000000 without int overflow.
        tv_msg_time.setText(DateUtil.getModularizationDateForMsgNotice(mSysMsgDes.getRel_update_time() * 1000L));
        if (!mSysMsgDes.getUr_status().equals("Y")) {
            mViewModel.updateStatus("SF14", mSysMsgDes.getAm_id(), 1);
        }
    }

}
