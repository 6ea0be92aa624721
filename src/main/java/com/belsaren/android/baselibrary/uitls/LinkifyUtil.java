/*
 * Turns every occurrence of a known phrase in a TextView into a link to a fixed in-app URI chosen
 * by that phrase.
 */
package com.belsaren.android.baselibrary.uitls;

import android.text.util.Linkify;
import android.widget.TextView;

import java.util.regex.Pattern;

public class LinkifyUtil {
    public static final String PRIVACY_POLICY_URL = "点击链接";
    public static final String JIANGXI_MOBILE_URL = "中国江西移动掌厅链接";
    public static final String REGISTER_PRIVACY_POLICY_URL = "江西人人通隐私政策";
    public static void addCustomLink(TextView textView, String customLink) {
        // The phrase is compiled as a regex, so it must hold no regex metacharacters; the three
        // constants here have none.
        Pattern pattern = Pattern.compile(customLink);
        String url;
        switch (customLink) {
           case JIANGXI_MOBILE_URL:
                url = "jxhjy://jxydzt?url=200";
                break;
            case PRIVACY_POLICY_URL:
            case REGISTER_PRIVACY_POLICY_URL:
                url = "jxhjy://jxydzt?url=300";
                break;
            default:
                url = "";
                break;
        }
        Linkify.addLinks(textView, pattern, url, null, null);
    }
}
