/*
 * Holds UI helpers around the privacy consent dialog, TabLayout sizing, locale, display metrics
 * and installed packages. secretUi builds a dialog and passes its body through getClickableSpan.
 * That marks the user-agreement and privacy-policy titles with NoLineCllikcSpan. When one of these
 * spans is tapped, it reads the cached static-resource JSON from SPUtils. It then uses getLanguage
 * to choose a Chinese or English page and starts the "sfBrowserActivity" action with the chosen
 * url and a fromType number.
 */
package com.belsaren.android.baselibrary.uitls;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.LocaleList;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.belsaren.android.baselibrary.R;
import com.belsaren.android.baselibrary.bean.StaticResource;
import com.belsaren.android.baselibrary.comonm.ConstantPramas;
import com.tuya.smart.activator.ui.kit.utils.GlobalKt;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class UIUtils {

    /**
     * Callbacks for the secretUi buttons. Each one runs only after the dialog has been dismissed.
     */
    public interface IPriviceOnClickListener {
        void onConfirm();

        void onCancel();
    }


    /**
     * Styles the first place in content where each string of urls appears, giving it a tap handler
     * and the theme color. Strings that do not appear are skipped. For example, if content is
     * "Read A and B" and urls is [A, B], two spans result. The matched string is passed to the
     * span as its title, and the span uses it to pick the page to open.
     */
    public static SpannableString getClickableSpan(Activity activity, String content, List<String> urls) {
        SpannableString spanableInfo = new SpannableString(content);
        for (int i = 0; i < urls.size(); i++) {
            String url = urls.get(i);
            if (content.contains(url)) {
                // indexOf finds only the first match, so later repeats of the same title stay
                // plain text.
                int start = content.indexOf(url);
                int end = start + url.length();
                spanableInfo.setSpan(new NoLineCllikcSpan(activity, url), start, end, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                spanableInfo.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.app_theme_color)), start, end, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            }
        }
        return spanableInfo;
    }


    /**
     * Draws its text in the app theme color with an underline and a transparent background. On a
     * tap it opens a page chosen by the title text.
     */
    static class NoLineCllikcSpan extends ClickableSpan {
        Activity activity;
        /**
         * Set only in onClick and kept between clicks. If the title matches none of the three
         * branches, the intent carries whatever was set before, which is "" on the first tap.
         */
        String url = "";

        String title = "";

        public NoLineCllikcSpan(Activity activity, String title) {
            this.activity = activity;
            this.title = title;
        }

        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            // The transparent bgColor keeps any highlight color from being drawn behind the linked
            // text.
            ds.bgColor = activity.getResources().getColor(R.color.transparent);
            ds.linkColor = activity.getResources().getColor(R.color.app_theme_color);
            ds.setColor(ds.linkColor);
            ds.setUnderlineText(true);
        }

        @Override
        public void onClick(@NonNull View widget) {
            String lang = getLanguage();
            // The page addresses come from the static-resource JSON cached under STATIC_RES. When
            // it parses to null, a network-error toast is shown and nothing is launched.
            StaticResource resource = new Gson().fromJson(SPUtils.getInstance().getString(ConstantPramas.STATIC_RES), StaticResource.class);
            if (resource == null) {
                ToastUtil.myToastShow(activity, activity.getString(R.string.network_error));
                return;
            }
            // fromType tells the browser screen which page it is showing: 1 for the user agreement
            // (the default), 2 for the privacy policy and 6 for the manual setup tip. The branches
            // are checked in order, so a title that contains the user-agreement string matches the
            // first branch.
            int fromType = 1;
            if (title.contains(GlobalKt.getString(R.string.privacy_user_protocol))) {
                //用户协议
                if (lang.contains("zh")) {
                    url = resource.get_$AppStaticUser_agreementCh51();
                } else {
                    url = resource.get_$AppStaticUser_agreementEn155();
                }
            } else if (title.contains(GlobalKt.getString(R.string.privacy_policy_protocol))) {
                //隐私政策
                if (lang.contains("zh")) {
                    url = resource.get_$AppStaticPrivacy_policyCh177();
                } else {
                    url = resource.get_$AppStaticPrivacy_policyEn250();
                }
                fromType = 2;
            } else if (title.contains(GlobalKt.getString(R.string.title_manual_setup_tip3))) {
                if (lang.contains("zh")) {
                    url = "https://app-static.example/static/routeSet/common_methods_cn.html";
                } else {
                    url = "https://app-static.example/static/routeSet/common_methods_en.html";
                }
                fromType = 6;
            }
            Bundle bundle = new Bundle();
            bundle.putString("url", url);
            bundle.putInt("fromType", fromType);
            // This is an implicit intent that uses an action string. Some activity must declare
            // that action in its intent filter, or startActivity throws ActivityNotFoundException.
            Intent intent = new Intent("sfBrowserActivity");
            intent.putExtras(bundle);
            activity.startActivity(intent);
        }
    }

    /**
     * Shrinks each tab to the width of its text and adds 22dp margins on both sides, so the
     * indicator under a tab matches the text. It reaches TabLayout's private fields
     * "slidingTabIndicator" and "textView" through reflection. If either field is missing, the
     * stack trace is printed and the tabs are left unchanged.
     */
    public static void setindictor(final Context context, TabLayout tabs) {
        Class<?> tabLayout = tabs.getClass();
        Field tabStrip = null;
        try {
            tabStrip = tabLayout.getDeclaredField("slidingTabIndicator");
            tabStrip.setAccessible(true);
            LinearLayout ll_tab = null;
            try {
                ll_tab = (LinearLayout) tabStrip.get(tabs);
                for (int i = 0; i < ll_tab.getChildCount(); i++) {
                    View child = ll_tab.getChildAt(i);
                    Field textField = child.getClass().getDeclaredField("textView");
                    textField.setAccessible(true);
                    TextView mTextView = (TextView) textField.get(child);
                    // Padding is cleared so that the tab width set below equals the text width
                    // exactly.
                    child.setPadding(0, 0, 0, 0);
                    // measure(0, 0) passes UNSPECIFIED for both sizes, which gives the text's
                    // natural single-line width.
                    mTextView.measure(0, 0);
                    int width = mTextView.getMeasuredWidth();
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) child.getLayoutParams();
                    params.width = width;
                    params.leftMargin = DeviceUtil.dip2px(context, 22);
                    params.rightMargin = DeviceUtil.dip2px(context, 22);
                    child.setLayoutParams(params);
                    child.invalidate();
                }
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns this app's versionName. It returns "" when the name is null or empty, or when the
     * package lookup fails.
     */
    public static String getAppVersionName(Context context) {
        String appVersionName = "";
        try {
            PackageInfo packageInfo = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0);
            appVersionName = packageInfo.versionName;
            if (TextUtils.isEmpty(appVersionName) || appVersionName.length() <= 0) {
                return "";
            }

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return appVersionName;
    }


    /**
     * dip转px
     *
     * @param context
     * @param dipValue
     * @return
     */
    public static int dp2px(Context context, float dipValue) {
        // The cast cuts off the fraction. For example, 10dp at density 2.75 is 27.5 and becomes 27
        // px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dipValue, context.getResources().getDisplayMetrics());
    }


    /**
     * Returns the width of the default display in pixels, as reported by DisplayMetrics.
     */
    public static int getScreenWidth(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.widthPixels;
    }

    public static boolean isUrl(String url) {
        if (url == null) return false;
        String regex = "^(http|https|ftp)\\://[^\\s]*";
        return url.matches(regex);
    }

    /**
     * On Android N and later this reads the first locale in the user's locale list, and on older
     * versions the default locale. It returns only the language code, such as "zh". The link span
     * checks this value with contains("zh").
     */
    public static String getLanguage() {
        Locale locale;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            locale = LocaleList.getDefault().get(0);
        } else {
            locale = Locale.getDefault();
        }
        return locale.getLanguage();
    }

    /**
     * Unlike getLanguage, this always reads Locale.getDefault(), on every Android version.
     */
    public static String getCountry() {
        return Locale.getDefault().getCountry();
    }


    /**
     * Shows a consent dialog with a title, a body with tappable agreement and policy titles, and
     * two buttons. The dialog is shown before the custom layout is set because AlertDialog
     * installs its own content when first shown. Setting the layout after show() replaces that
     * content.
     */
    public static void secretUi(Activity activity, String title, String content, IPriviceOnClickListener listener) {
        final AlertDialog alertDialog = new AlertDialog.Builder(activity, R.style.AlertDialog).create();
        alertDialog.show();
        Window window = alertDialog.getWindow();
        window.setContentView(R.layout.secret_dialog);
        WindowManager.LayoutParams attributes = alertDialog.getWindow().getAttributes();
        // The width is three quarters of the display width. For example, a 1080 px display gives
        // 810 px.
        attributes.width = window.getWindowManager().getDefaultDisplay().getWidth() * 3 / 4;
        alertDialog.getWindow().setAttributes(attributes);
        TextView et = window.findViewById(R.id.content);
        TextView cancle = window.findViewById(R.id.cancle);
        TextView submit = window.findViewById(R.id.submit);
        TextView tile = window.findViewById(R.id.tile);
        List<String> clickContent = new ArrayList<>();
        tile.setText(title);
        // The body text must contain these two localized titles word for word, or they will not
        // become links.
        clickContent.add(activity.getString(R.string.privacy_user_protocol));
        clickContent.add(activity.getString(R.string.privacy_policy_protocol));
        et.setText(UIUtils.getClickableSpan(activity, content, clickContent));
        //设置TextView可点击
        et.setMovementMethod(LinkMovementMethod.getInstance());
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                // The dialog is dismissed before the callback runs, so a listener that opens
                // another dialog does not stack it on top of this one.
                listener.onConfirm();
            }
        });

        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                listener.onCancel();
            }
        });
        // Only the two buttons can close the dialog. Back presses and touches outside it are
        // ignored.
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.setCancelable(false);
    }

    public static boolean isInstallApp(Context context, String packageName) {
        PackageManager packageManager = context.getPackageManager();
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);
        // A null list is treated the same as no match.
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                // Names are compared ignoring case on both sides. From Android 11 the list holds
                // only packages visible to this app.
                if (pinfo.get(i).packageName.equalsIgnoreCase(packageName)) {
                    return true;
                }
            }
        }
        return false;
    }


}
