/*
 * Callback that receives a committed edit as a type number and text.
 */
package com.belsaren.android.baselibrary.listener;

public interface EditInfoListener {
    //不要直接操作页面上的控件，万一页面被销毁呢！
    void onCommit(int type, String content);

}
