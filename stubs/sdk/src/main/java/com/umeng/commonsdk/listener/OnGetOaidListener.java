// Stand-in for the Umeng common SDK (its served jars fail to load here): only the members the app calls.
package com.umeng.commonsdk.listener;

public interface OnGetOaidListener {
    void onGetOaid(String oaid);
}
