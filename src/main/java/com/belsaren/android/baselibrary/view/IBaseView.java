package com.belsaren.android.baselibrary.view;

public interface IBaseView {

    /**
     * 显示 loadding
     */
    void showLoading(String content);
    /**
     * 关闭 loadding
     */
    void closeLoading();

    /**
     * 显示信息
     *
     * @param message
     */
    void showToast(String message);


    /**
     * Overload that carries a code together with the text.
     */
    void showToast(String code, String message);
}
