package com.belsaren.android.smartdoor.ui.activity.message;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.tabs.TabLayout;
import com.belsaren.android.baselibrary.base.BaseActivity;
import com.belsaren.android.smartdoor.R;
import com.belsaren.android.smartdoor.adapter.FragmentAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Message center with four tabs in a fixed order: warning, equipment, notify and system.
 */
public class MessageCenterActivity extends BaseActivity {

    @BindView(R.id.tabLayout)
    TabLayout mTabLayout;
    @BindView(R.id.viewPager)
    ViewPager mViewPager;

    private List<String> tabTitles = new ArrayList<>();
    private List<Fragment> fragments = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_message_center;
    }

    @Override
    protected void initComponent() {
        rightIvTitleBar(getString(R.string.title_message_center), R.drawable.icon_msg_sz);
        initFragment();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The senders put "category" as a String, as on first launch; a missing one selects tab 0.
        String categoryId = intent.getStringExtra("category");
        mViewPager.setCurrentItem(categoryId == null ? 0 : Integer.parseInt(categoryId));
    }

    public void initFragment() {
        Intent intent = getIntent();
        tabTitles.add(getResources().getString(R.string.hint_msg_warning));
        tabTitles.add(getResources().getString(R.string.hint_msg_equipment));
        tabTitles.add(getResources().getString(R.string.hint_msg_notify));
        tabTitles.add(getResources().getString(R.string.hint_msg_sys));

        // The fragment order must match the tab title order, because both lists are indexed
        // together by the adapter.
        fragments.add(new WarningFragment());
        fragments.add(new EquipmentFragment());
        fragments.add(new NotificationFragment());
        fragments.add(new SystemMsgFragment());
        for (int i = 0; i < tabTitles.size(); i++) {
            TabLayout.Tab tab = mTabLayout.newTab();
            tab.setText(tabTitles.get(i));
            mTabLayout.addTab(tab);
        }

        FragmentAdapter ftAdapter = new FragmentAdapter(getSupportFragmentManager(), fragments, tabTitles);
        mViewPager.setAdapter(ftAdapter);
        // With four pages, a limit of 4 keeps every page alive, so switching tabs does not
        // recreate them or reload them.
        mViewPager.setOffscreenPageLimit(4);
        mViewPager.setScrollContainer(false);
        String categoryId = intent.getStringExtra("category");
        String id;
        // A missing extra selects tab 0. A non-numeric string makes parseInt throw.
        if (categoryId == null) {
            id = "0";
        } else {
            id = categoryId;
        }
        mViewPager.setCurrentItem(Integer.parseInt(id));
        // Called after the adapter and the current item are set, so the tabs follow the pager's
        // pages and selection.
        mTabLayout.setupWithViewPager(mViewPager);
    }

    @OnClick(R.id.iv_common_right2)
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_common_right2:
                // Opens the push settings screen with request code 100.
                startActivityForResult(new Intent(mContext, MsgSettingActivity.class), 100);
                break;
        }
    }
}
