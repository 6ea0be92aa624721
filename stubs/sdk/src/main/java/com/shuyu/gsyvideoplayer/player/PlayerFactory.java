// Stand-in for GSYVideoPlayer (not served here): only the members the app calls.
package com.shuyu.gsyvideoplayer.player;

public class PlayerFactory {

    /** The stand-in has no player kernels to choose between. */
    public static void setPlayManager(Class<?> playManager) {
    }
}
