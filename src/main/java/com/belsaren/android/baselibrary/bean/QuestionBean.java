/*
 * Holds one url and title in two variants, suffixed _ch and _en. Nothing picks between the
 * variants, so callers choose the pair they need and must handle null for any unset one.
 * StaticResource.ManualItem carries the same four fields.
 */
package com.belsaren.android.baselibrary.bean;

public class QuestionBean {
    private String url_ch;
    private String title_ch;
    private String url_en;
    private String title_en;

    public String getUrl_ch() {
        return url_ch;
    }

    public void setUrl_ch(String url_ch) {
        this.url_ch = url_ch;
    }

    public String getTitle_ch() {
        return title_ch;
    }

    public void setTitle_ch(String title_ch) {
        this.title_ch = title_ch;
    }

    public String getUrl_en() {
        return url_en;
    }

    public void setUrl_en(String url_en) {
        this.url_en = url_en;
    }

    public String getTitle_en() {
        return title_en;
    }

    public void setTitle_en(String title_en) {
        this.title_en = title_en;
    }
}
