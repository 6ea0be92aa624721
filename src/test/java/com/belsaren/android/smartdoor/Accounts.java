package com.belsaren.android.smartdoor;

import com.belsaren.android.baselibrary.bean.UserBean;
import com.belsaren.android.baselibrary.comonm.ConstantPramas;
import com.belsaren.android.baselibrary.uitls.SPUtils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tuya.smart.android.common.utils.MD5;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** Accounts on the backend replacement, made and signed in as another phone would, and its doBiz.do calls. */
public final class Accounts {

    private Accounts() {
    }

    /** Posts a doBiz.do request (lenient JSON) with the stored token; the backend's whole answer (code, msg, data). */
    public static JsonObject call(String json) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(AppTestRunner.BACKEND.baseUrl() + "smartdoor/api/doBiz.do").openConnection();
            c.setDoOutput(true);
            c.setRequestProperty("token", SPUtils.getInstance().getString(ConstantPramas.USERTOKEN, ""));
            try (OutputStream out = c.getOutputStream()) {
                out.write(json.getBytes(StandardCharsets.UTF_8));
            }
            return JsonParser.parseString(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /**
     * Registers an e-mail account with this password (sent MD5-hashed, as the app sends it) and returns it:
     * acc itself when it has an @, else a fresh one, acc + a number + "@example.com".
     */
    public static String register(String acc, String pass) {
        String userAcc = acc.contains("@") ? acc : acc + System.nanoTime() + "@example.com";
        call("{txnType:SF02,accType:2,codeType:1,countryCode:'1',userAcc:'" + userAcc + "'}");
        call("{txnType:SF04,accType:2,countryCode:'1',userAcc:'" + userAcc + "',userPass:'" + MD5.md5(pass)
                + "',validateCode:'" + AppTestRunner.BACKEND.lastCode(userAcc) + "'}");
        return userAcc;
    }

    /** Logs in with SF03 as the login screen sends it and stores the user as LoginActivity does; null when refused. */
    public static UserBean signIn(String acc, String pass) {
        JsonObject data = call("{txnType:SF03,accType:2,countryCode:'1',userAcc:'" + acc + "',userPass:'" + MD5.md5(pass) + "'}")
                .getAsJsonObject("data");
        UserBean user = new Gson().fromJson(data, UserBean.class);
        if (user != null) {
            SPUtils.getInstance().put(ConstantPramas.USERINFO, new Gson().toJson(user));
            SPUtils.getInstance().put(ConstantPramas.USERTOKEN, user.getAppToken());
            SPUtils.getInstance().put(ConstantPramas.COUNTRY_NAME, "United States");
            SPUtils.getInstance().put(ConstantPramas.COUNTRY_CODE, "1");
            SPUtils.getInstance().put(ConstantPramas.IS_LOGIN_SUCCESS, true);
        }
        return user;
    }
}
