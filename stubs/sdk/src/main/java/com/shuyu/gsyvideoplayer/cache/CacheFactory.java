// Stand-in for GSYVideoPlayer (not served here): only the members the app calls.
package com.shuyu.gsyvideoplayer.cache;

public class CacheFactory {

    /** The stand-in caches nothing, so there is no cache mode to choose. */
    public static void setCacheManager(Class<?> cacheManager) {
    }
}
