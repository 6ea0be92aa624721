/*
 * Gives each screen a shared layout with a toolbar, inflates the subclass layout into it, then
 * runs the subclass hooks in a fixed order: getIntentData, initComponent, initListener,
 * asyncForData. The title bar helpers switch the back text, right text and right image between
 * shown, hidden (GONE) and space-keeping (INVISIBLE) states. A progress dialog from DialogUtil
 * opens through showDialog or showLoading and is closed on the back key, on back navigation and on
 * destroy. A touch outside the focused EditText hides the keyboard. showToast turns the
 * session-expired code into a full logout that clears stored login values and opens the login
 * screen.
 */
package com.belsaren.android.baselibrary.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.ButterKnife;

import com.gyf.immersionbar.ImmersionBar;
import com.belsaren.android.baselibrary.R;
import com.belsaren.android.baselibrary.comonm.ConstantPramas;
import com.belsaren.android.baselibrary.uitls.ActivityManager;
import com.belsaren.android.baselibrary.uitls.DeviceUtil;
import com.belsaren.android.baselibrary.uitls.DialogUtil;
import com.belsaren.android.baselibrary.uitls.SPUtils;
import com.belsaren.android.baselibrary.uitls.ToastUtil;
import com.belsaren.android.baselibrary.view.IBaseView;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.wrapper.api.TuyaWrapper;

/**
 * description: 基类Activity
 */
public abstract class BaseActivity extends AppCompatActivity implements IBaseView {
    /**
     * These toolbar views are looked up in initBaseView, so they are null until onCreate has
     * reached that step.
     */
    public TextView tv_public_back;
    public TextView title;
    public TextView tv_right1;
    public ImageView iv_right2;
    public LinearLayout base_content;
    public Context mContext;
    /**
     * Read once in onCreate; isShouldHideInput uses it as the right edge of the EditText hit area.
     */
    public int screenWidth;
    public static final String TAG = "smartdoor_android";
    public Toolbar mainToolBar;
    public View view_divider;
    /**
     * When a subclass sets this to false, dispatchTouchEvent passes touches on without hiding the
     * keyboard.
     */
    public boolean isShowDispatch = true;


    /**
     * Returning 0 means no content layout is inflated, and ButterKnife.bind is skipped as well.
     */
    protected abstract int getLayoutId();

    protected void initListener() {
    }

    /**
     * Runs after the content layout is inflated and bound, so bound views can already be used
     * here.
     */
    protected void getIntentData() {
    }

    protected abstract void initComponent();

    protected void asyncForData() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The base layout must be set first, because initBaseView and initToolbar look up views
        // inside it.
        setContentView(R.layout.activity_base);
        ImmersionBar.with(this).statusBarDarkFont(true, 0.2f).init();
        // Registers the activity with ActivityManager; onDestroy removes it through
        // finishActivity, and exit() on session expiry closes every registered activity.
        ActivityManager.getInstance().addActivity(this);
        mContext = this;
        screenWidth = DeviceUtil.getScreenWidth(this);
        // initBaseView must come before initToolbar, which hides tv_right1 and iv_right2.
        // initContentView must come before the hooks, so their views are bound.
        initBaseView();
        initToolbar();
        initContentView();
        getIntentData();
        initComponent();
        initListener();
        asyncForData();
    }

    protected void hideTitle() {
        mainToolBar.setVisibility(View.GONE);
        view_divider.setVisibility(View.GONE);
    }

    protected void hideTitleIcon() {
        tv_public_back.setVisibility(View.GONE);
        iv_right2.setVisibility(View.GONE);
    }

    protected void showTitle() {
        mainToolBar.setVisibility(View.VISIBLE);
        view_divider.setVisibility(View.VISIBLE);
    }

    /**
     * Makes the back text INVISIBLE rather than visible, so it keeps its space in the toolbar.
     */
    protected void showTitleIcon() {
        iv_right2.setVisibility(View.VISIBLE);
        tv_public_back.setVisibility(View.INVISIBLE);
    }

    private void initBaseView() {
        mainToolBar = findView(R.id.toolbar);//顶部主工具栏
        tv_public_back = findView(R.id.tv_public_back);
        title = findView(R.id.tv_common_title);
        tv_right1 = findView(R.id.tv_common_right1);
        iv_right2 = findView(R.id.iv_common_right2);
        base_content = findView(R.id.base_content);
        view_divider = findView(R.id.view_divider);
    }

    private void initToolbar() {
        // Only registered as the support action bar when the base layout actually contains the
        // toolbar id.
        Toolbar toolbar = findViewById(R.id.toolbar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
        }
        tv_right1.setVisibility(View.GONE);//默认将右边文本隐藏
        iv_right2.setVisibility(View.GONE);//默认隐藏
    }

    /**
     * Unchecked cast: a wrong target type throws ClassCastException at the assignment, not in this
     * method.
     */
    protected  <T> T findView(int id){
        return (T) findViewById(id);
    }


    protected void initContentView() {
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (getLayoutId() == 0) {
            return;
        }
        // Inflated without a parent, so the match_parent layout params are set by hand on the next
        // line. The view is added only if base_content exists.
        View view = inflater.inflate(getLayoutId(), null);
        view.setLayoutParams(new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT));
        if (base_content != null) {
            base_content.addView(view);
        }
        // Bound after addView, so ButterKnife finds the subclass views in the activity hierarchy.
        ButterKnife.bind(this);
    }

    /**
     * 标准标题栏（标题+返回按钮）
     *
     * @param titleName 标题
     */
    protected void normalTitleBar(String titleName) {
        title.setText(titleName);
        tv_public_back.setVisibility(View.VISIBLE);
        iv_right2.setVisibility(View.GONE);
        // INVISIBLE keeps the right text's space, unlike the GONE used in onlyTitleBar.
        tv_right1.setVisibility(View.INVISIBLE);
    }

    /**
     * 只有标题
     *
     * @param titleName 标题
     */
    protected void onlyTitleBar(String titleName) {
        title.setText(titleName);
        tv_public_back.setVisibility(View.INVISIBLE);
        iv_right2.setVisibility(View.GONE);  //默认将右边ImageView隐藏
        tv_right1.setVisibility(View.GONE);//默认将右边文本隐藏
    }

    /**
     * 标题在中间，右边显示文本
     *
     * @param titleName 标题
     * @param rightName 右边文本
     */
    protected void rightTvTitleBar(String titleName, String rightName) {
        title.setText(titleName);
        tv_public_back.setVisibility(View.VISIBLE);
        iv_right2.setVisibility(View.GONE);  //默认将右边ImageView隐藏
        tv_right1.setVisibility(View.VISIBLE);
        tv_right1.setText(rightName);
    }

    /**
     * 有左右两个图标的标题栏
     *
     * @param titleName           标题
     * @param progressImageResId  右边需要显示的图标
     */
    protected void rightIvTitleBar(String titleName, int progressImageResId) {
        tv_public_back.setVisibility(View.VISIBLE);
        iv_right2.setVisibility(View.VISIBLE);
        tv_right1.setVisibility(View.GONE);
        title.setText(titleName);
        iv_right2.setImageResource(progressImageResId);
    }

    /**
     * Takes a View so it can act as a click handler; it closes any open progress dialog before
     * finishing.
     */
    public void back(View view) {
        if (DialogUtil.isProgressDialogShowing()) {
            closeDialog();
        }
        finish();
    }

    @Override
    protected void onDestroy() {
        // The dialog is closed before the activity is torn down, and the activity is then removed
        // from ActivityManager.
        closeDialog();
        super.onDestroy();
        ActivityManager.getInstance().finishActivity(this);
    }

    @Override
    public void onBackPressed() {
        // super is not called; the activity is finished directly after any progress dialog is
        // closed.
        if (DialogUtil.isProgressDialogShowing()) {
            closeDialog();
        }
        finish();
    }

    /**
     * 带文字显示loading框
     *
     * @param content
     */
    public void showDialog(String content) {
        DialogUtil.showProgressDialog(this, content);
    }

    /**
     * 关闭自定义的dialog
     */
    public void closeDialog() {
        DialogUtil.closeProgressDialog();
    }


    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only the release of the back key closes the dialog. The event still goes to super, so
        // onBackPressed runs as usual.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            if (DialogUtil.isProgressDialogShowing()) {
                closeDialog();
            }
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (isShowDispatch) {
            // Checked only on ACTION_DOWN, so a drag or release outside the field does not close
            // the keyboard again.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                View v = getCurrentFocus();
                if (isShouldHideInput(v, event)) {
                    hideSoftInput(v.getWindowToken());
                }
            }
            return super.dispatchTouchEvent(event);
        }
        return super.dispatchTouchEvent(event);
    }

    /**
     * Returns true only when the focused view is an EditText and the touch falls outside the band
     * from its left edge to the screen's right edge; a touch inside keeps the keyboard open.
     */
    public boolean isShouldHideInput(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {//是否是edittext
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int right = screenWidth;
            int left = leftTop[0];
            int top = leftTop[1];
            // Example: screenWidth 1080, EditText at x 40, y 300, height 120. A touch at (500,
            // 350) is inside and returns false; (500, 500) is below bottom 420 and returns true.
            // The bounds are strict, so a touch exactly on an edge counts as outside.
            int bottom = top + v.getHeight();
            // 保留点击EditText的事件
            if (event.getRawX() > left && event.getRawX() < right && event.getRawY() > top && event.getRawY() < bottom) {
                return false;
            } else {
                return true;
            }
        }
        return false;
    }

    protected void hideSoftInput(IBinder token) {
        if (token != null) {
            // The token is only tested for null; the keyboard is closed through DeviceUtil with
            // this activity.
            DeviceUtil.closeSoftInput(this);
        }
    }

    @Override
    public void showLoading(String message) {
        // A null or empty message falls back to the load_ing string.
        if (!TextUtils.isEmpty(message))
            showDialog(message);
        else
            showDialog(getResources().getString(R.string.load_ing));

        // Set after the dialog is shown, so the user can cancel it.
        DialogUtil.setDialogCancelable(true);
    }

    @Override
    public void closeLoading() {
        DialogUtil.closeProgressDialog();
    }

    @Override
    public void showToast(String code, String message) {
        // Any loading dialog is closed first, whichever code arrives. code must not be null, since
        // equals is called on it.
        closeLoading();
        if(code.equals("0")){
            ToastUtil.showToast(mContext, message);
        }else if(code.equals("00031")){
            ToastUtil.showToast(mContext, getString(R.string.tip_session_expired));
            TuyaWrapper.onLogout(mContext);
            TuyaHomeSdk.onDestroy();
            ActivityManager.getInstance().exit();//退出全部界面
            SPUtils.getInstance().put(ConstantPramas.USERINFO, "");
            SPUtils.getInstance().put(ConstantPramas.USERTOKEN, "");
            SPUtils.getInstance().put(ConstantPramas.COUNTRY_NAME, "");
            SPUtils.getInstance().put(ConstantPramas.COUNTRY_CODE, "");
            SPUtils.getInstance().put(ConstantPramas.ACCOUNT_PWD, "");
            SPUtils.getInstance().put(ConstantPramas.IS_LOGIN_SUCCESS,false);
            // The login screen is started through the implicit action "sfLoginActivity", not
            // through a class.
            startActivity(new Intent("sfLoginActivity"));
            finish();
        }else{
            // For any other code only the code is passed to showCodeToast; message is not shown.
            ToastUtil.showCodeToast(mContext,code);
        }

    }

    public static boolean isDestroy(Activity mActivity) {
        // isDestroyed is only queried on API 17 and above; below that, only null and isFinishing
        // count.
        if (mActivity == null || mActivity.isFinishing() || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && mActivity.isDestroyed())) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void showToast(String message) {
        // A plain message goes through code "0", so it also closes the loading dialog first.
        showToast("0",message);
    }
}
