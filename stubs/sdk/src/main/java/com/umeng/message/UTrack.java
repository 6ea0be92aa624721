// Stand-in for Umeng push (its served jars fail to load here): only the members the app calls.
package com.umeng.message;

public class UTrack {

    public interface ICallBack {
        void onMessage(boolean isSuccess, String message);
    }
}
