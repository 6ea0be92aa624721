package com.belsaren.android.smartdoor.ui.activity.Personal;

import androidx.core.content.FileProvider;

import com.belsaren.android.baselibrary.bean.UserBean;
import com.belsaren.android.baselibrary.comonm.ConstantPramas;
import com.belsaren.android.baselibrary.main.MyApp;
import com.belsaren.android.baselibrary.uitls.SPUtils;
import com.belsaren.android.smartdoor.Accounts;
import com.google.gson.Gson;

import java.lang.reflect.Field;
import java.util.Map;

/** A fresh account on the backend replacement, registered and logged in, stored as LoginActivity stores a login. */
final class SignedIn {
    static final String PASS = "abc12345";

    private SignedIn() {
    }

    /** With consent given and the SDKs started, as the start screen leaves them; acc as Accounts.register takes it. */
    static UserBean user(String acc) {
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
        return Accounts.signIn(Accounts.register(acc, PASS), PASS);
    }

    /** The user's profile as SF09 returns it now; null when the session is gone. */
    static UserBean remote() {
        return new Gson().fromJson(Accounts.call("{txnType:SF09}").get("data"), UserBean.class);
    }
}
