/*
 * Callbacks a presenter drives: deliver countries, and show or hide an index letter.
 */
package com.king.slidebar.view;

import com.belsaren.android.baselibrary.bean.Country;

import java.util.List;

public interface ICountryView {
    void getListCountry(List<Country> listCountry);
    void showLetter(String content);
    void hideLetter();
}
