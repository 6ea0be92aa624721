// Stand-in for GSYVideoPlayer (not served here): only the members the app calls.
package com.shuyu.gsyvideoplayer.player;

/** The IJK kernel's name; no native player runs here, so its log level has nothing to change. */
public class IjkPlayerManager {

    public static void setLogLevel(int logLevel) {
    }
}
