/*
 * Shows short toast messages, either from text, from a string resource or from a server result
 * code. The three plain entry points reuse one shared static Toast: the first call creates it, and
 * later calls change its text and show it again. Result codes go through getCodeMessage, which
 * turns a code string into a string resource and falls back to a generic service message. The
 * myToastShow variants instead build a new Toast with a custom layout on every call. Every public
 * method returns without showing anything when the context is null.
 */
package com.belsaren.android.baselibrary.uitls;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.belsaren.android.baselibrary.R;

import java.util.HashMap;
import java.util.Map;

public class ToastUtil {
    /**
     * Created by the first showToast or showCodeToast call with that call's application context,
     * then reused.
     * myToastShow never touches it.
     */
    private static Toast toast;

    /**
     * Filled on the first getCodeMessage call and then kept for the life of the process. Keys are
     * code strings and values are string resource ids.
     */
    private static Map<String, Integer> codeMessageMap;


    /**
     * Returns the message resource for a server code. Any code not in the map falls back to
     * tip_service_not_ok, and so does a null code, because HashMap.containsKey(null) is false
     * here. For example, "00019" gives k_code_send_fail_limit and "99999" gives
     * tip_service_not_ok. Some codes share one message: 00018 to 00021, and also 00028 with 00032.
     */
    private static int getCodeMessage(String code){
        // The table is built only once, on first use.
        if(codeMessageMap == null){
            codeMessageMap = new HashMap<>();
            codeMessageMap.put("00012", R.string.k_account_exists);
            codeMessageMap.put("00013", R.string.k_account_not_exists);
            codeMessageMap.put("00016", R.string.k_account_type_error);
            codeMessageMap.put("00017", R.string.k_code_send_fail);
            codeMessageMap.put("00018", R.string.k_code_send_fail_limit);
            codeMessageMap.put("00019", R.string.k_code_send_fail_limit);
            codeMessageMap.put("00020", R.string.k_code_send_fail_limit);
            codeMessageMap.put("00021", R.string.k_code_send_fail_limit);
            codeMessageMap.put("00022", R.string.k_email_code_send_fail);
            codeMessageMap.put("00023", R.string.k_email_server_error);
            codeMessageMap.put("00024", R.string.k_incorrect_code);
            codeMessageMap.put("00028", R.string.k_incorrect_account_password);
            codeMessageMap.put("00031", R.string.tip_login_session_expired);
            codeMessageMap.put("00032", R.string.k_incorrect_account_password);
            codeMessageMap.put("00037", R.string.k_confirm_later);
        }
        // This default stays in place unless the code is a known key.
        int res = R.string.tip_service_not_ok;
        if(codeMessageMap.containsKey(code)){
            res = codeMessageMap.get(code);
        }
        return res;
    }

    /**
     * A null or empty text is dropped without any toast.
     */
    public static void showToast(Context context, String text) {
        if(context == null){
            return;
        }
        if (!TextUtils.isEmpty(text)) {
            if (toast == null) {
                // The application context is used because this Toast lives in a static field. It
                // outlives the calling screen, so it must not hold on to an Activity.
                toast = Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_SHORT);
            } else {
                toast.setText(text);
            }
            toast.show();
        }
    }


    /**
     * Unlike showToast(String), there is no empty check here. Every code, including an unknown
     * one, produces a toast through the fallback message.
     */
    public static void showCodeToast(Context context, String code){
        if(context == null){
            return;
        }
        int resId = getCodeMessage(code);
        if (toast == null) {
            toast = Toast.makeText(context.getApplicationContext(), resId, Toast.LENGTH_SHORT);
        } else {
            // setText needs the text itself, so the resource is resolved through the caller's
            // resources before it is set.
            toast.setText(context.getResources().getString(resId));
        }
        toast.show();
    }


    /**
     * 显示toast
     */

    public static void showToast(Context context, int resId) {
        // Works like the text variant, but the resource id is resolved to a string before it is
        // set on the reused toast.
        if(context == null){
            return;
        }
        if (toast == null) {
            toast = Toast.makeText(context.getApplicationContext(), resId, Toast.LENGTH_SHORT);
        } else {
            toast.setText(context.getResources().getString(resId));
        }
        toast.show();
    }


    /**
     * Inflates msg_toast_layout, sets the resource text on it and shows it at the default toast
     * position.
     */
    public static void myToastShow(Context context, int resId) {
        if(context == null){
            return;
        }
        // The layout is inflated with no parent, because a Toast view gets no parent layout
        // parameters.
        View toastRoot = LayoutInflater.from(context).inflate(R.layout.msg_toast_layout, null);
        ((TextView) toastRoot.findViewById(R.id.msg_notify_toast_text)).setText(resId);
        Toast toast = new Toast(context);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(toastRoot);
        toast.show();
    }

    /**
     * Uses the same custom layout as the resource variant, but this one shows the toast centered
     * on screen.
     */
    public static void myToastShow(Context context, String text) {
        if(context == null){
            return;
        }
        View toastRoot = LayoutInflater.from(context).inflate(R.layout.msg_toast_layout, null);
        ((TextView) toastRoot.findViewById(R.id.msg_notify_toast_text)).setText(text);
        Toast toast = new Toast(context);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(toastRoot);
        toast.setGravity(Gravity.CENTER,0,0);
        toast.show();
    }
}
