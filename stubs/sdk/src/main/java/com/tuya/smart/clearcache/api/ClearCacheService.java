// Stand-in for the Tuya IoT SDK (not served here): only the members the app calls.
package com.tuya.smart.clearcache.api;

import android.content.Context;

public abstract class ClearCacheService {

    /** The stand-in keeps no cache on disk, so there is nothing to clear. */
    public void clearCache(Context context) {
    }
}
