/*
 * Shows the signed-in user's name, phone, avatar, app version, cache size and an unread-message
 * marker, and launches other screens from its rows. initComponent restores the user from a JSON
 * string stored under USERINFO through SPUtils and registers observers on the view model. onResume
 * redraws the avatar and asks the view model for fresh user info and the unread count; those
 * results reach the observers. Each fresh user result is merged with the locally held tokens,
 * saved back as JSON and becomes the current user. A static reference keeps one instance until
 * onDestroy clears it.
 */
package com.belsaren.android.smartdoor.ui.activity.Personal;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.belsaren.android.baselibrary.base.LifecycleFragment;
import com.belsaren.android.baselibrary.bean.UnreadMsg;
import com.belsaren.android.baselibrary.bean.UserBean;
import com.belsaren.android.baselibrary.comonm.ConstantPramas;
import com.belsaren.android.baselibrary.uitls.CacheDataManager;
import com.belsaren.android.baselibrary.uitls.DeviceUtil;
import com.belsaren.android.baselibrary.uitls.DialogUtil;
import com.belsaren.android.baselibrary.uitls.SPUtils;
import com.belsaren.android.smartdoor.R;
import com.belsaren.android.smartdoor.ui.activity.feadback.FeadBackMainActivity;
import com.belsaren.android.smartdoor.ui.activity.message.MessageCenterActivity;
import com.belsaren.android.smartdoor.view.CircleImageView;
import com.belsaren.android.smartdoor.viewmodel.AccountViewModel;
import com.tuya.smart.api.MicroContext;
import com.tuya.smart.clearcache.api.ClearCacheService;

/**
 * 描述：个人中心界面
 */
public class PersonalCenterFragment extends LifecycleFragment<AccountViewModel> {

    /**
     * One instance is kept and reused until it is destroyed with its main screen.
     */
    private static PersonalCenterFragment mInstance;

    /**
     * Returns the cached instance, or creates and caches a new one; there is no locking, and a
     * call after onDestroy builds a fresh fragment.
     */
    public static PersonalCenterFragment getInstance(){
        PersonalCenterFragment fragment = mInstance;
        if(fragment == null){
            fragment = new PersonalCenterFragment();
            mInstance = fragment;
        }
        return fragment;
    }
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_personalcenter;
    }

    @BindView(R.id.iv_avater1) CircleImageView mAvater;
    @BindView(R.id.tv_username)TextView mTvUserName;
    @BindView(R.id.tv_userphone)TextView mTvUserPhone;
    @BindView(R.id.tv_cache_size)TextView mTvCacheSize;
    @BindView(R.id.tv_person_msg)TextView mTvMsg;
    @BindView(R.id.tv_version)TextView tv_version;

    /**
     * The current user. It starts from the saved JSON and is replaced by each user result;
     * onResume reads its image URL and account from it.
     */
    private UserBean mUserBean;

    @Override
    protected void initComponent() {
        // Requires USERINFO to already hold a saved user, because Gson yields null for the empty
        // default and mUserBean is used on the next line without a check.
        mUserBean = new Gson().fromJson(SPUtils.getInstance().getString(ConstantPramas.USERINFO,""), UserBean.class);
        mTvUserName.setText(mUserBean.getNickName());
        mTvUserPhone.setText(mUserBean.getUserPhone());
        tv_version.setText(DeviceUtil.getVersionName(mContext));
        mTvCacheSize.setText(CacheDataManager.getTotalCacheSize(mContext));
        // mUserBean takes each fresh result, so the avatar checks here and in onResume use it.
        mViewModel.login_result.observe(this,loginResult ->{
            //保存用户信息，并更新用户信息
            loginResult.setAppToken(mUserBean.getAppToken());
            // Together with the app token set just above, these values are copied from the
            // previous bean into the new result before it is saved, so the saved JSON keeps them
            // whatever the fresh result held.
            loginResult.setTuyaUserId(mUserBean.getTuyaUserId());
            loginResult.setTuYaToken(mUserBean.getTuYaToken());
            loginResult.setUserZip(mUserBean.getUserZip());
            SPUtils.getInstance().put(ConstantPramas.USERINFO,new Gson().toJson(loginResult));
            mUserBean = loginResult;
            mTvUserName.setText(loginResult.getNickName());
            mTvUserPhone.setText(loginResult.getUserPhone());

            //用户修改头像后，异步更新导致刚刚修改的头像没来的及更新，本地保存上一次头像地址来判断是否更新头像
            String avatUrl = SPUtils.getInstance().getString(ConstantPramas.USER_IMAGE);
            // Example: a saved USER_IMAGE of a.jpg with a server image of b.jpg loads a.jpg. An
            // empty saved value, or one equal to the server's, loads the server image. The default
            // head shows while loading and on error.
            if(!TextUtils.isEmpty(avatUrl)&&!avatUrl.equals(mUserBean.getUserImg())){
                Glide.with(mContext).load(avatUrl).placeholder(R.drawable.icon_default_head).error(R.drawable.icon_default_head).into(mAvater);
            }else{
                Glide.with(mContext).load(mUserBean.getUserImg()).placeholder(R.drawable.icon_default_head).error(R.drawable.icon_default_head).into(mAvater);
            }

        });
        mViewModel.unreadMsg_result.observe(this, new Observer<UnreadMsg>() {
            @Override
            public void onChanged(UnreadMsg unreadMsg) {
                // A count of zero or less hides the marker.
                mTvMsg.setVisibility(unreadMsg.getMsgNum() > 0 ? View.VISIBLE : View.GONE);
            }
        });

    }

    @OnClick({R.id.top_head_layout,R.id.ll_msg_center,R.id.ll_pj,
            R.id.ll_wt_feadback,R.id.smart_sound_bd,R.id.clean_cache_layout})
    public void onClick(View view) {
        // Receives the six ids in the @OnClick list, wired by the binding class; any other id
        // matches no case and does nothing.
        switch (view.getId()){
            case R.id.top_head_layout://编辑个人信息
                startActivity(new Intent(mContext, PersonInfoActivity.class));
                break;
            case R.id.ll_msg_center://消息中心
                startActivity(new Intent(mContext, MessageCenterActivity.class));
                break;
            case R.id.ll_pj://点评
                // Opens the product page in whichever app handles web links; if no app handles it,
                // startActivity throws ActivityNotFoundException.
                Uri uri = Uri.parse("https://www.amazon.com/gp/product/B099JRRD2Y");
                startActivity(new Intent(Intent.ACTION_VIEW,uri));
                break;
            case R.id.ll_wt_feadback://问题反馈
                startActivity(new Intent(mContext, FeadBackMainActivity.class));
                break;
            case R.id.smart_sound_bd://设备绑定
                startActivity(new Intent(mContext, SmartAudioBindActivity.class));
                break;

            case R.id.clean_cache_layout://缓存清理
                // Glide requires clearMemory on the main thread and clearDiskCache off it, hence
                // the split. The SDK's cache service is looked up by interface name and is cleared
                // on the same background thread only when it is registered.
                Glide.get(getActivity()).clearMemory();
                //清除硬盘缓存
                new Thread(()->{
                    Glide.get(getActivity()).clearDiskCache();
                    ClearCacheService service = MicroContext.getServiceManager().findServiceByInterface(ClearCacheService.class.getName());
                    if (service != null) {
                        service.clearCache(mContext);
                    }
                }).start();
                // The app cache is cleared synchronously. A progress dialog then stays up for a
                // fixed 2000 ms before the size label is reread. That delay does not wait for the
                // background thread, so the label can still count files the thread has not yet
                // removed.
                CacheDataManager.clearAllCache(mContext);
                DialogUtil.showProgressDialog(mContext,getString(R.string.tip_clean_cache_ing));
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        DialogUtil.closeProgressDialog();
                        mTvCacheSize.setText(CacheDataManager.getTotalCacheSize(mContext));
                    }
                },2000);

                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        //加载头像并请求最新用户信息
        String avatUrl = SPUtils.getInstance().getString(ConstantPramas.USER_IMAGE);
        // Uses the same selection as the user observer, so the avatar is drawn at once from stored
        // data before the request below returns.
        if(!TextUtils.isEmpty(avatUrl)&&!avatUrl.equals(mUserBean.getUserImg())){
            Glide.with(mContext).load(avatUrl).placeholder(R.drawable.icon_default_head).error(R.drawable.icon_default_head).into(mAvater);
        }else{
            Glide.with(mContext).load(mUserBean.getUserImg()).placeholder(R.drawable.icon_default_head).error(R.drawable.icon_default_head).into(mAvater);
        }
        // The request codes are passed as given; results arrive through the observers registered
        // in initComponent, which update the text, avatar and marker.
        mViewModel.getUserInfo("SF09",mUserBean.getUserAcc());
        mViewModel.getUnreadMsg("SF11");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing the static reference makes the next getInstance build a new fragment instead of
        // returning this destroyed one.
        mInstance = null;
    }
}
