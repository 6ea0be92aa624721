/*
 * Shows a one-time swipeable guide of three full-screen images, picking the Chinese set when the
 * device language contains "zh" and the English set otherwise. Each image goes into its own
 * ImageView, and the list is handed to a GuideViewPagerAdapter on the ViewPager. Tapping the start
 * button opens LoginActivity; both that path and any pause set FIRST_OPEN, which SplashActivity
 * checks so the guide is not shown again.
 */
package com.belsaren.android.smartdoor.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.gyf.immersionbar.ImmersionBar;
import com.belsaren.android.baselibrary.comonm.ConstantPramas;
import com.belsaren.android.baselibrary.uitls.SPUtils;
import com.belsaren.android.baselibrary.uitls.UIUtils;
import com.belsaren.android.smartdoor.R;
import com.belsaren.android.smartdoor.adapter.GuideViewPagerAdapter;
import com.belsaren.android.smartdoor.ui.activity.login.LoginActivity;

import java.util.ArrayList;
import java.util.List;

public class WelcomeGuideActivity extends AppCompatActivity implements View.OnClickListener {

    private ViewPager vp;
    private GuideViewPagerAdapter adapter;
    private List<View> views;

    /**
     * Page indicator views; setCurView accepts an Integer tag taken from a clicked view, which
     * fits indicators tagged with their page index.
     */
    private ImageView[] dots;
    private int currentIndex;
    private View startBtn;

    /**
     * Holds three drawable ids; it is replaced in onCreate and also bounds the page index in
     * setCurView.
     */
    private int[] pics = new int[3];

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome_guide);
        ImmersionBar.with(this)
                .statusBarDarkFont(true, 0.2f)
                .init();
        // Any language string containing "zh" selects the Chinese images, for example "zh" or
        // "zh-CN"; every other language gets English.
        if(UIUtils.getLanguage().contains("zh")){
            pics = new int[]{R.drawable.guide_pic1_zh,R.drawable.guide_pic2_zh,R.drawable.guide_pic3_zh};
        }else{
            pics = new int[]{R.drawable.guide_pic1_en,R.drawable.guide_pic2_en,R.drawable.guide_pic3_en};
        }


        views = new ArrayList<View>();
        for (int i = 0; i < pics.length; i++) {
            ImageView iv = new ImageView(this);
            // MATCH_PARENT in both directions makes each guide image fill the whole page.
            ViewGroup.LayoutParams mParams = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            iv.setBackgroundResource(pics[i]);
            iv.setLayoutParams(mParams);
            views.add(iv);
        }
        startBtn = findViewById(R.id.btn_goto);
        // The "enter" tag lets onClick tell this button apart from views tagged with an Integer
        // page index.
        startBtn.setTag("enter");
        startBtn.setOnClickListener(this);
        vp = findViewById(R.id.vp_guide);
        adapter = new GuideViewPagerAdapter(views);
        vp.setAdapter(adapter);
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Leaving the screen in any way, even to another app, marks the guide as seen and finishes it,
     * so it is not shown on the next launch.
     */
    @Override
    protected void onPause() {
        super.onPause();
        SPUtils.getInstance().put( ConstantPramas.FIRST_OPEN,true);
        finish();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    private void setCurView(int position) {
        // Indexes outside 0 to pics.length - 1 are ignored; with three images only 0, 1 and 2 move
        // the pager.
        if (position < 0 || position >= pics.length) {
            return;
        }
        vp.setCurrentItem(position);
    }

    @Override
    public void onClick(View v) {
        // A view tagged "enter" opens login; any other clicked view is expected to carry an
        // Integer page index, which is cast and passed to setCurView.
        if ((v.getTag()).equals("enter")) {
            enterMainActivity();
        } else {
            setCurView((Integer) v.getTag());
        }
    }


    /**
     * Goes straight to LoginActivity, not MainActivity, and sets FIRST_OPEN before finishing so
     * SplashActivity skips the guide next time.
     */
    private void enterMainActivity() {

        startActivity(new Intent(this, LoginActivity.class));
        SPUtils.getInstance().put( ConstantPramas.FIRST_OPEN,true);
        finish();
    }

}
