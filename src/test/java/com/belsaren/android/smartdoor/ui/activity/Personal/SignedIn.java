package com.belsaren.android.smartdoor.ui.activity.Personal;

import androidx.core.content.FileProvider;

import com.belsaren.android.baselibrary.api.AccountApiService;
import com.belsaren.android.baselibrary.bean.UserBean;
import com.belsaren.android.baselibrary.comonm.ConstantPramas;
import com.belsaren.android.baselibrary.http.RetrofitService;
import com.belsaren.android.baselibrary.main.MyApp;
import com.belsaren.android.baselibrary.uitls.SPUtils;
import com.belsaren.android.smartdoor.AppTestRunner;
import com.google.gson.Gson;
import com.tuya.smart.android.common.utils.MD5;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/** A fresh account on the backend replacement, registered and logged in, stored as LoginActivity stores a login. */
final class SignedIn {
    static final String PASS = "abc12345";

    private SignedIn() {
    }

    static UserBean user(String prefix) {
        return account(prefix + System.nanoTime() + "@example.com");
    }

    /** With consent given and the SDKs started, as the start screen leaves them. */
    static UserBean account(String acc) {
        // Robolectric gives each test its own data dir; FileProvider keeps the roots it first read for the process.
        try {
            Field roots = FileProvider.class.getDeclaredField("sCache");
            roots.setAccessible(true);
            ((Map<?, ?>) roots.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        SPUtils.getInstance().put(ConstantPramas.AGREE_PRIVACE, true);
        MyApp.getInstance().startInit();
        call("SF02", "userAcc", acc, "accType", 2, "codeType", 1, "countryCode", "1", "language", "en");
        call("SF04", "userAcc", acc, "accType", 2, "countryCode", "1", "userPass", MD5.md5(PASS),
                "validateCode", AppTestRunner.BACKEND.lastCode(acc));
        UserBean user = login(acc, PASS);
        SPUtils.getInstance().put(ConstantPramas.USERINFO, new Gson().toJson(user));
        SPUtils.getInstance().put(ConstantPramas.USERTOKEN, user.getAppToken());
        SPUtils.getInstance().put(ConstantPramas.COUNTRY_NAME, "United States");
        SPUtils.getInstance().put(ConstantPramas.COUNTRY_CODE, "1");
        SPUtils.getInstance().put(ConstantPramas.IS_LOGIN_SUCCESS, true);
        return user;
    }

    /** SF03 as the login screen sends it; null when refused. */
    static UserBean login(String acc, String pass) {
        return api().login(0, body("SF03", "userAcc", acc, "accType", 2, "countryCode", "1", "userPass", MD5.md5(pass)))
                .blockingFirst().getData();
    }

    /** The user's profile as SF09 returns it now; null when the session is gone. */
    static UserBean remote() {
        return api().getUserInfo(0, body("SF09")).blockingFirst().getData();
    }

    /** Any txnType with the stored session; the backend tells them apart by txnType alone. */
    static void call(String txnType, Object... fields) {
        api().register(0, body(txnType, fields)).blockingFirst();
    }

    private static AccountApiService api() {
        return RetrofitService.getInstance().createServer(AccountApiService.class);
    }

    private static RequestBody body(String txnType, Object... fields) {
        Map<String, Object> map = new HashMap<>();
        map.put("txnType", txnType);
        for (int i = 0; i < fields.length; i += 2) {
            map.put((String) fields[i], fields[i + 1]);
        }
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(map));
    }
}
