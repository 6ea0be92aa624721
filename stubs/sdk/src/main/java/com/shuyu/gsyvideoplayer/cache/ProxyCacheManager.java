// Stand-in for GSYVideoPlayer (not served here): only the members the app calls.
package com.shuyu.gsyvideoplayer.cache;

/** The proxy cache mode's name, passed to CacheFactory. */
public class ProxyCacheManager {
}
