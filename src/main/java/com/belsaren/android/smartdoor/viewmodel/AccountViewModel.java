/*
 * Runs the account flows against a remote account service and hands the results to screens. Each
 * public method builds a map with a txnType and its fields, turns it into a JSON request body with
 * Gson, and calls one AccountApiService endpoint. It reports back only through the base view's
 * loading and toast calls and through the public LiveData fields, never through return values.
 * Several fields are shared by more than one method, so an observer receives results from all of
 * them. Passwords go into a body only after MD5.md5, and SPUtils storage links login,
 * switchSysMsg, unbindDeviceToken and getSF.
 */
package com.belsaren.android.smartdoor.viewmodel;

import android.app.Application;
import android.text.TextUtils;

import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;

import com.google.gson.Gson;
import com.belsaren.android.baselibrary.api.AccountApiService;
import com.belsaren.android.baselibrary.bean.AudioBindThirdSource;
import com.belsaren.android.baselibrary.bean.Country;
import com.belsaren.android.baselibrary.bean.StaticResource;
import com.belsaren.android.baselibrary.bean.UnreadMsg;
import com.belsaren.android.baselibrary.bean.UserBean;
import com.belsaren.android.baselibrary.comonm.ConstantPramas;
import com.belsaren.android.baselibrary.http.RetrofitService;
import com.belsaren.android.baselibrary.http.RxSchedulers;
import com.belsaren.android.baselibrary.http.RxSubscriber;
import com.belsaren.android.baselibrary.uitls.SPUtils;
import com.belsaren.android.baselibrary.viewmodel.BaseViewModel;
import com.belsaren.android.smartdoor.R;
import com.tuya.smart.android.common.utils.MD5;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Holds one AccountApiService for its lifetime. Every request is registered with the base class
 * through addDisposable. LiveData.setValue is only legal on the main thread, so every callback
 * here relies on the io_main transformer delivering results there.
 */
public class AccountViewModel extends BaseViewModel {
    /**
     * Each result field is declared as MutableLiveData but built as MediatorLiveData. Integer
     * fields carry 1 for success; check_result alone also reports 0 on failure.
     */
    public MutableLiveData<Integer> verifyCode = new MediatorLiveData<>();
    /**
     * Shared by register and forgetPwd, so an observer cannot tell which of the two succeeded from
     * the value alone.
     */
    public MutableLiveData<Integer> register_result = new MediatorLiveData<>();
    public MutableLiveData<Integer> check_result = new MediatorLiveData<>();
    /**
     * Set both by login and by getUserInfo, so a refreshed user from getUserInfo reaches the same
     * observer as a fresh login.
     */
    public MutableLiveData<UserBean> login_result = new MediatorLiveData<>();
    public MutableLiveData<Integer> logout_result = new MediatorLiveData<>();
    /**
     * Set on success by updateUserInfo, updatePwd and switchSysMsg alike.
     */
    public MutableLiveData<Integer> update_result = new MediatorLiveData<>();
    public MutableLiveData<UnreadMsg> unreadMsg_result = new MediatorLiveData<>();
    public MutableLiveData<StaticResource> staticRes = new MediatorLiveData<>();
    public MutableLiveData<AudioBindThirdSource> bindSource = new MediatorLiveData<>();
    public MutableLiveData<List<Country>> mCountryData = new MediatorLiveData<>();
    protected AccountApiService mAccountApiService;

    /**
     * Creates the service through the RetrofitService singleton once, when the view model is
     * built.
     */
    public AccountViewModel(Application application) {
        super(application);
        mAccountApiService = RetrofitService.getInstance().createServer(AccountApiService.class);
    }

    /**
     * Requests a verification code. On success verifyCode becomes 1 and the loading indicator is
     * closed. On failure the code and message from the server are passed to showToast.
     */
    public void sendVerifyCode(String txnType, String countryCode, String userAcc, int accType, int codeType, String language) {
        mBaseView.showLoading("");

        Map<String, Object> jsonObj = new HashMap<>();
        jsonObj.put("txnType", txnType);
        jsonObj.put("countryCode", countryCode);
        jsonObj.put("userAcc", userAcc);
        jsonObj.put("accType", accType);
        jsonObj.put("codeType", codeType);
        jsonObj.put("language", language);
        // The same body-building pattern recurs in every method: the map is serialized with Gson
        // into a UTF-8 JSON body. Integer values such as accType are written as JSON numbers.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(jsonObj));
        // Each service call receives the current time in milliseconds as its first argument, taken
        // fresh per request.
        addDisposable(mAccountApiService.sendVerifyCode(System.currentTimeMillis(), body).compose(RxSchedulers.io_main()).subscribeWith(new RxSubscriber() {
            @Override
            public void onSuccess(Object s) {
                verifyCode.setValue(1);
                mBaseView.closeLoading();
            }

            @Override
            public void onFailure(String code, String msg) {
                mBaseView.showToast(code, msg);
            }
        }));
    }

    /**
     * Sends the account, code and types through the service's register method. The outcome goes to
     * check_result: 1 on success, 0 on failure. On failure the loading indicator is closed before
     * the toast.
     */
    public void checkVerifyCode(String txnType, String userAcc, String validateCode, int accType, int codeType) {
        mBaseView.showLoading("");
        Map<String, Object> jsonObj = new HashMap<>();
        jsonObj.put("txnType", txnType);
        jsonObj.put("userAcc", userAcc);
        jsonObj.put("validateCode", validateCode);
        jsonObj.put("accType", accType);
        jsonObj.put("codeType", codeType);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(jsonObj));

        addDisposable(mAccountApiService.register(System.currentTimeMillis(), body).compose(RxSchedulers.io_main()).subscribeWith(new RxSubscriber() {
            @Override
            public void onSuccess(Object s) {
                check_result.setValue(1);
                mBaseView.closeLoading();
            }

            @Override
            public void onFailure(String code, String msg) {
                mBaseView.closeLoading();
                mBaseView.showToast(code, msg);
                check_result.setValue(0);
            }
        }));
    }

    /**
     * country must be non-null, since its code, getCountryCh and area are read while the body is
     * built. The body also carries osType 2 as a number and the location and device fields as
     * given. Success sets register_result to 1 and shows the registration success string.
     */
    public void register(String txnType, Country country, String userAcc, String validateCode, int accType, String userPass, String deviceId, String deviceName, String timeZone, String regLat, String regLon) {
        mBaseView.showLoading("");
        Map<String, Object> jsonObj = new HashMap<>();
        jsonObj.put("txnType", txnType);
        jsonObj.put("countryCode", country.getCountryCode());
        jsonObj.put("countryCn", country.getCountryCh());
        jsonObj.put("countryArea", country.getCountryArea());
        jsonObj.put("userAcc", userAcc);
        jsonObj.put("validateCode", validateCode);
        jsonObj.put("accType", accType);
        // Only the MD5.md5 result of the password is put in the map; the plain text never enters
        // the body.
        jsonObj.put("userPass", MD5.md5(userPass));
        jsonObj.put("deviceId", deviceId);
        jsonObj.put("osType", 2);
        jsonObj.put("deviceName", deviceName);
        jsonObj.put("timeZone", timeZone);
        jsonObj.put("regLon", regLon);
        jsonObj.put("regLat", regLat);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(jsonObj));

        addDisposable(mAccountApiService.register(System.currentTimeMillis(), body).compose(RxSchedulers.io_main()).subscribeWith(new RxSubscriber() {
            @Override
            public void onSuccess(Object s) {
                register_result.setValue(1);
                mBaseView.closeLoading();
                mBaseView.showToast(getApplication().getString(R.string.k_regist_success));

            }

            @Override
            public void onFailure(String code, String msg) {
                mBaseView.showToast(code, msg);
                mBaseView.closeLoading();
            }
        }));
    }

    /**
     * Uses the same register endpoint as register, with a smaller body: countryCode, account,
     * code, account type and the hashed new password. On success it posts 1 to register_result and
     * shows the password-set string. A screen observing register_result therefore reacts the same
     * way to both methods.
     */
    public void forgetPwd(String txnType, Country country, String userAcc, String validateCode, int accType, String userPass) {
        mBaseView.showLoading("");
        Map<String, Object> jsonObj = new HashMap<>();
        jsonObj.put("txnType", txnType);
        jsonObj.put("countryCode", country.getCountryCode());
        jsonObj.put("userAcc", userAcc);
        jsonObj.put("validateCode", validateCode);
        jsonObj.put("accType", accType);
        jsonObj.put("userPass", MD5.md5(userPass));
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(jsonObj));

        addDisposable(mAccountApiService.register(System.currentTimeMillis(), body).compose(RxSchedulers.io_main()).subscribeWith(new RxSubscriber() {
            @Override
            public void onSuccess(Object s) {
                register_result.setValue(1);
                mBaseView.closeLoading();
                mBaseView.showToast(getApplication().getString(R.string.k_setpwd_success));
            }

            @Override
            public void onFailure(String code, String msg) {
                mBaseView.showToast(code, msg);
                mBaseView.closeLoading();
            }
        }));
    }

    /**
     * Logs in with the hashed password plus device, time zone and location fields. The resulting
     * UserBean goes to login_result. This method never calls closeLoading, so the loading shown
     * here stays open until something else closes it.
     */
    public void login(String txnType, Country country, String userAcc, int accType, String userPass, String deviceId, String deviceName, String timeZone, String regLat, String regLon) {
        mBaseView.showLoading(getApplication().getString(R.string.login_ing));
        Map<String, Object> jsonObj = new HashMap<>();
        jsonObj.put("txnType", txnType);
        jsonObj.put("countryCode", country.getCountryCode());
        jsonObj.put("userAcc", userAcc);
        jsonObj.put("accType", accType);
        jsonObj.put("userPass", MD5.md5(userPass));
        jsonObj.put("deviceId", deviceId);
        jsonObj.put("osType", 2);
        jsonObj.put("deviceName", deviceName);
        jsonObj.put("timeZone", timeZone);
        jsonObj.put("regLon", regLon);
        jsonObj.put("regLat", regLat);
        // The account copy is made before userPass is removed. Removing the key from jsonObj
        // itself would also drop the password from the request body built below.
        Map<String, Object> account = new HashMap<>(jsonObj);
        account.remove("userPass");
        // The account is saved under USER_ACCOUNT before the request runs, so it stays stored even
        // when the login then fails.
        SPUtils.getInstance().put(ConstantPramas.USER_ACCOUNT, new Gson().toJson(account));

        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(jsonObj));
        addDisposable(mAccountApiService.login(System.currentTimeMillis(), body).compose(RxSchedulers.io_main()).subscribeWith(new RxSubscriber<UserBean>() {
            @Override
            public void onSuccess(UserBean userBean) {
                login_result.setValue(userBean);
            }

            @Override
            public void onFailure(String code, String msg) {
                mBaseView.showToast(code, msg);
            }
        }));
    }

    /**
     * Fetches a StaticResource for the given txnType. Loading is closed before staticRes is set,
     * so observers run with the indicator already gone.
     */
    public void staticResource(String txnType) {
        mBaseView.showLoading("");
        Map<String, Object> jsonObj = new HashMap<>();
        jsonObj.put("txnType", txnType);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(jsonObj));
        addDisposable(mAccountApiService.staticResource(System.currentTimeMillis(), body).compose(RxSchedulers.io_main()).subscribeWith(new RxSubscriber<StaticResource>() {
            @Override
            public void onSuccess(StaticResource staticResource) {
                mBaseView.closeLoading();
                staticRes.setValue(staticResource);
            }

            @Override
            public void onFailure(String code, String msg) {
                mBaseView.closeLoading();
                mBaseView.showToast(code, msg);
            }
        }));


    }

    //SF28
    public void checkBindSource() {
        // Always sends the fixed txnType SF28 and takes no arguments. The result goes to
        // bindSource, and loading closes after the value is posted.
        mBaseView.showLoading("");
        Map<String, Object> jsonObj = new HashMap<>();
        jsonObj.put("txnType", "SF28");
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(jsonObj));
        addDisposable(mAccountApiService.checkBindSource(System.currentTimeMillis(), body).compose(RxSchedulers.io_main()).subscribeWith(new RxSubscriber<AudioBindThirdSource>() {
            @Override
            public void onSuccess(AudioBindThirdSource audioBindThirdSource) {
                bindSource.setValue(audioBindThirdSource);
                mBaseView.closeLoading();
            }

            @Override
            public void onFailure(String code, String msg) {
                mBaseView.closeLoading();
                mBaseView.showToast(code, msg);
            }
        }));
    }

    /**
     * Shows no loading and ignores failures, so a failed refresh leaves login_result unchanged and
     * tells the user nothing. The body always carries isFlush "Y".
     */
    public void getUserInfo(String txnType, String userAcc) {
        Map<String, Object> jsonObj = new HashMap<>();
        jsonObj.put("txnType", txnType);
        jsonObj.put("isFlush", "Y");
        jsonObj.put("userAcc", userAcc);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(jsonObj));
        addDisposable(mAccountApiService.getUserInfo(System.currentTimeMillis(), body).compose(RxSchedulers.io_main()).subscribeWith(new RxSubscriber<UserBean>() {
            @Override
            public void onSuccess(UserBean userBean) {
                login_result.setValue(userBean);
            }

            @Override
            public void onFailure(String code, String msg) {

            }
        }));
    }

    /**
     * On success logout_result becomes 1. Nothing stored through SPUtils is cleared here; callers
     * must do any local cleanup themselves.
     */
    public void logOut(String txnType) {
        mBaseView.showLoading("");
        Map<String, Object> jsonObj = new HashMap<>();
        jsonObj.put("txnType", txnType);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(jsonObj));
        addDisposable(mAccountApiService.logOut(System.currentTimeMillis(), body).compose(RxSchedulers.io_main()).subscribeWith(new RxSubscriber() {
            @Override
            public void onSuccess(Object o) {
                logout_result.setValue(1);
                mBaseView.closeLoading();
            }

            @Override
            public void onFailure(String code, String msg) {
                mBaseView.closeLoading();
                mBaseView.showToast(code, msg);
            }
        }));
    }

    /**
     * Builds a partial update. TextUtils.isEmpty treats both null and "" as empty, so those
     * arguments are left out of the body entirely. For example, nickName "Ann" with every other
     * field null sends only txnType and nickName. An empty string therefore cannot be used to
     * clear a field.
     */
    public void updateUserInfo(String txnType, String nickName, String userImg, String password, String timeZone, String userMail, String firstName, String lastName, String userPhone, String userAddr, String homeName) {
        mBaseView.showLoading("");
        Map<String, Object> jsonObj = new HashMap<>();
        jsonObj.put("txnType", txnType);
        if (!TextUtils.isEmpty(nickName)) {
            jsonObj.put("nickName", nickName);
        }
        if (!TextUtils.isEmpty(userImg)) {
            jsonObj.put("userImg", userImg);
        }
        // The password argument is sent under the key userPass, hashed like everywhere else.
        if (!TextUtils.isEmpty(password)) {
            jsonObj.put("userPass", MD5.md5(password));
        }
        if (!TextUtils.isEmpty(timeZone)) {
            jsonObj.put("timeZone", timeZone);
        }
        if (!TextUtils.isEmpty(userMail)) {
            jsonObj.put("userMail", userMail);
        }
        if (!TextUtils.isEmpty(firstName)) {
            jsonObj.put("firstName", firstName);
        }
        if (!TextUtils.isEmpty(lastName)) {
            jsonObj.put("lastName", lastName);
        }
        if (!TextUtils.isEmpty(userPhone)) {
            jsonObj.put("userPhone", userPhone);
        }
        if (!TextUtils.isEmpty(userAddr)) {
            jsonObj.put("userAddr", userAddr);
        }
        if (!TextUtils.isEmpty(homeName)) {
            jsonObj.put("homeName", homeName);
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(jsonObj));
        addDisposable(mAccountApiService.updateUserInfo(System.currentTimeMillis(), body).compose(RxSchedulers.io_main()).subscribeWith(new RxSubscriber() {
            @Override
            public void onSuccess(Object o) {
                update_result.setValue(1);
                mBaseView.closeLoading();
            }

            @Override
            public void onFailure(String code, String msg) {
                mBaseView.closeLoading();
                mBaseView.showToast(code, msg);
            }
        }));
    }

    /**
     * Shares the updateUserInfo endpoint and the update_result field. An empty or null password is
     * simply omitted, yet the request still goes out carrying only txnType, and success still
     * shows the password-set string.
     */
    public void updatePwd(String txnType, String password) {
        mBaseView.showLoading("");
        Map<String, Object> jsonObj = new HashMap<>();
        jsonObj.put("txnType", txnType);
        if (!TextUtils.isEmpty(password)) {
            jsonObj.put("userPass", MD5.md5(password));
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(jsonObj));
        addDisposable(mAccountApiService.updateUserInfo(System.currentTimeMillis(), body).compose(RxSchedulers.io_main()).subscribeWith(new RxSubscriber() {
            @Override
            public void onSuccess(Object o) {
                update_result.setValue(1);
                mBaseView.closeLoading();
                mBaseView.showToast(getApplication().getString(R.string.k_setpwd_success));
            }

            @Override
            public void onFailure(String code, String msg) {
                mBaseView.closeLoading();
                mBaseView.showToast(code, msg);
            }
        }));
    }

    /**
     * Polls unread messages without a loading indicator. Failures are ignored, so unreadMsg_result
     * keeps its previous value.
     */
    public void getUnreadMsg(String txnType) {
        Map<String, Object> jsonObj = new HashMap<>();
        jsonObj.put("txnType", txnType);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(jsonObj));
        addDisposable(mAccountApiService.getUnreadMsg(System.currentTimeMillis(), body).compose(RxSchedulers.io_main()).subscribeWith(new RxSubscriber<UnreadMsg>() {
            @Override
            public void onSuccess(UnreadMsg unreadMsg) {
                unreadMsg_result.setValue(unreadMsg);
            }

            @Override
            public void onFailure(String code, String msg) {

            }
        }));
    }

    /**
     * sysMsgYN is sent as a JSON number under sysMsg.
     */
    public void switchSysMsg(String txnType, int sysMsgYN) {
        mBaseView.showLoading("");
        Map<String, Object> jsonObj = new HashMap<>();
        jsonObj.put("txnType", txnType);
        jsonObj.put("sysMsg", sysMsgYN);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(jsonObj));
        addDisposable(mAccountApiService.updateUserInfo(System.currentTimeMillis(), body).compose(RxSchedulers.io_main()).subscribeWith(new RxSubscriber() {
            @Override
            public void onSuccess(Object o) {
                // Kept in the stored user too, whose sysMsg the settings screen shows when it opens.
                UserBean userBean = new Gson().fromJson(SPUtils.getInstance().getString(ConstantPramas.USERINFO, ""), UserBean.class);
                // The int is stored as text, so 1 becomes "1", the form UserBean keeps for sysMsg.
                // The stored user is rewritten only after the server accepts the change; on
                // failure both sides stay unchanged.
                userBean.setSysMsg(sysMsgYN + "");
                SPUtils.getInstance().put(ConstantPramas.USERINFO, new Gson().toJson(userBean));
                update_result.setValue(1);
                mBaseView.closeLoading();
            }

            @Override
            public void onFailure(String code, String msg) {
                mBaseView.closeLoading();
                mBaseView.showToast(code, msg);
            }
        }));
    }

    /**
     * Runs silently with no loading or toast. bind and osType go out as JSON numbers, with the
     * token and uuid supplied by the caller.
     */
    public void unbindDeviceToken(String txnType, String deviceToken, int bind, String uuid) {
        Map<String, Object> jsonObj = new HashMap<>();
        jsonObj.put("txnType", txnType);
        jsonObj.put("deviceToken", deviceToken);
        jsonObj.put("bind", bind);
        jsonObj.put("osType", 2);
        jsonObj.put("uuid", uuid);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(jsonObj));
        addDisposable(mAccountApiService.bindToken(System.currentTimeMillis(), body).compose(RxSchedulers.io_main()).subscribeWith(new RxSubscriber() {
            @Override
            public void onSuccess(Object o) {
                // Clearing DEVICE_TOKEN only after success means a failed call keeps the stored
                // token. Later getSF calls read this value, so after a successful call here they
                // send an empty token.
                SPUtils.getInstance().put(ConstantPramas.DEVICE_TOKEN, "");
            }

            @Override
            public void onFailure(String code, String msg) {
            }
        }));
    }

    /**
     * Always requests txnType SF01. On success the list goes to mCountryData. On failure loading
     * is closed with no toast, and the previous list, if any, stays in place.
     */
    public void getCountryList() {
        mBaseView.showLoading("");
        Map<String, Object> jsonObj = new HashMap<>();
        jsonObj.put("txnType", "SF01");
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(jsonObj));
        addDisposable(mAccountApiService.getCountryList(System.currentTimeMillis(), body).compose(RxSchedulers.io_main()).subscribeWith(new RxSubscriber<List<Country>>() {
            @Override
            public void onSuccess(List<Country> countryList) {
                mCountryData.setValue(countryList);
                mBaseView.closeLoading();
            }

            @Override
            public void onFailure(String code, String msg) {
                mBaseView.closeLoading();
            }
        }));
    }

    /**
     * Sends the token currently stored under DEVICE_TOKEN, or "" when none is stored, together
     * with the given uuid. The server's answer is discarded; both callbacks only close the loading
     * indicator.
     */
    public void getSF(String uuid) {
        String deviceToken = SPUtils.getInstance().getString(ConstantPramas.DEVICE_TOKEN, "");
        mBaseView.showLoading("");
        Map<String, Object> jsonObj = new HashMap<>();
        jsonObj.put("txnType", "SF29");
        jsonObj.put("deviceToken", deviceToken);
        jsonObj.put("uuid", uuid);
        // Here bind and osType are Java strings, so Gson writes them as JSON strings "1" and "2".
        // unbindDeviceToken writes the same keys as JSON numbers.
        jsonObj.put("bind", "1");
        jsonObj.put("osType", "2");
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(jsonObj));
        addDisposable(mAccountApiService.getSF(System.currentTimeMillis(), body).compose(RxSchedulers.io_main()).subscribeWith(new RxSubscriber() {
            @Override
            public void onSuccess(Object o) {
                mBaseView.closeLoading();
            }

            @Override
            public void onFailure(String code, String msg) {
                mBaseView.closeLoading();
            }
        }));
    }
}
