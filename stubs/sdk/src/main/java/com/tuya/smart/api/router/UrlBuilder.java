// Stand-in for the Tuya IoT SDK (not served here): only the members the app calls.
package com.tuya.smart.api.router;

import android.content.Context;
import android.os.Bundle;

/** A page route: target names the page, params carry its arguments. */
public class UrlBuilder {

    public String target;
    public Bundle params = new Bundle();

    public UrlBuilder(Context context, String target) {
        this.target = target;
    }
}
