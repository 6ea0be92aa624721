/*
 * Mirrors a JSON document for Gson. @SerializedName binds dotted JSON keys, which cannot be Java
 * identifiers, to private fields, while bucket, ossEndpoint, productManual and QA are matched by
 * their own field names. productManual nests ProductManualBean objects that follow the same
 * keyed-string pattern, and QA keeps its items untyped. Every getter returns the stored value as
 * is and every setter replaces it, with no parsing of the strings.
 */
package com.belsaren.android.baselibrary.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class StaticResource {

    /**
     * Under Gson's default naming these two fields read the keys "bucket" and "ossEndpoint", so
     * renaming either field silently stops it being filled. Any key absent from the JSON leaves
     * its field null.
     */
    private String bucket;
    /**
     * The annotation value, not the field name, picks the key. For example,
     * "app.static.image.193e5qtp43c6eujl.3" fills _$AppStaticImage193e5qtp43c6eujl3186, and the
     * digits at the end of the field name appear nowhere in the key. An annotated field can
     * therefore be renamed freely as long as its annotation stays.
     */
    @SerializedName("app.static.image.193e5qtp43c6eujl.3")
    private String _$AppStaticImage193e5qtp43c6eujl3186;
    private String ossEndpoint;
    @SerializedName("app.static.image.193e5qtp43c6eujl.2")
    private String _$AppStaticImage193e5qtp43c6eujl2195;
    /**
     * The privacy_policy and user_agreement keys come in .en and .ch forms, each bound to its own
     * field. The class picks neither, so callers choose the variant.
     */
    @SerializedName("app.static.privacy_policy.en")
    private String _$AppStaticPrivacy_policyEn250;
    @SerializedName("app.static.privacy_policy.ch")
    private String _$AppStaticPrivacy_policyCh177;
    @SerializedName("app.static.user_agreement.ch")
    private String _$AppStaticUser_agreementCh51;
    @SerializedName("app.static.image.193e5qtp43c6eujl.1")
    private String _$AppStaticImage193e5qtp43c6eujl1280;
    @SerializedName("app.static.user_agreement.en")
    private String _$AppStaticUser_agreementEn155;
    /**
     * storeUrl is the one annotated field with a readable name. It is filled from
     * "app.static.mall.url".
     */
    @SerializedName("app.static.mall.url")
    private String storeUrl;

    /**
     * Each element is built as a ProductManualBean. An absent key leaves the list null rather than
     * empty, so check it before iterating.
     */
    private List<ProductManualBean> productManual;
    /**
     * Declared as List<Object>, so Gson fills it with generic values rather than a typed bean:
     * JSON objects arrive as maps, numbers as Double and strings as String. Callers must cast each
     * item.
     */
    private List<Object> QA;

    public String getBucket() {
        return bucket;
    }

    public void setBucket(String bucket) {
        this.bucket = bucket;
    }

    /**
     * Accessor names repeat the field names exactly, including the leading _$. A rename therefore
     * has to touch the field, getter and setter together.
     */
    public String get_$AppStaticImage193e5qtp43c6eujl3186() {
        return _$AppStaticImage193e5qtp43c6eujl3186;
    }

    public void set_$AppStaticImage193e5qtp43c6eujl3186(String _$AppStaticImage193e5qtp43c6eujl3186) {
        this._$AppStaticImage193e5qtp43c6eujl3186 = _$AppStaticImage193e5qtp43c6eujl3186;
    }

    public String getOssEndpoint() {
        return ossEndpoint;
    }

    public void setOssEndpoint(String ossEndpoint) {
        this.ossEndpoint = ossEndpoint;
    }

    public String get_$AppStaticImage193e5qtp43c6eujl2195() {
        return _$AppStaticImage193e5qtp43c6eujl2195;
    }

    public void set_$AppStaticImage193e5qtp43c6eujl2195(String _$AppStaticImage193e5qtp43c6eujl2195) {
        this._$AppStaticImage193e5qtp43c6eujl2195 = _$AppStaticImage193e5qtp43c6eujl2195;
    }

    public String get_$AppStaticPrivacy_policyEn250() {
        return _$AppStaticPrivacy_policyEn250;
    }

    public void set_$AppStaticPrivacy_policyEn250(String _$AppStaticPrivacy_policyEn250) {
        this._$AppStaticPrivacy_policyEn250 = _$AppStaticPrivacy_policyEn250;
    }

    public String get_$AppStaticPrivacy_policyCh177() {
        return _$AppStaticPrivacy_policyCh177;
    }

    public void set_$AppStaticPrivacy_policyCh177(String _$AppStaticPrivacy_policyCh177) {
        this._$AppStaticPrivacy_policyCh177 = _$AppStaticPrivacy_policyCh177;
    }

    public String get_$AppStaticUser_agreementCh51() {
        return _$AppStaticUser_agreementCh51;
    }

    public void set_$AppStaticUser_agreementCh51(String _$AppStaticUser_agreementCh51) {
        this._$AppStaticUser_agreementCh51 = _$AppStaticUser_agreementCh51;
    }

    public String get_$AppStaticImage193e5qtp43c6eujl1280() {
        return _$AppStaticImage193e5qtp43c6eujl1280;
    }

    public void set_$AppStaticImage193e5qtp43c6eujl1280(String _$AppStaticImage193e5qtp43c6eujl1280) {
        this._$AppStaticImage193e5qtp43c6eujl1280 = _$AppStaticImage193e5qtp43c6eujl1280;
    }

    public String get_$AppStaticUser_agreementEn155() {
        return _$AppStaticUser_agreementEn155;
    }

    public void set_$AppStaticUser_agreementEn155(String _$AppStaticUser_agreementEn155) {
        this._$AppStaticUser_agreementEn155 = _$AppStaticUser_agreementEn155;
    }

    public String getStoreUrl() {
        return storeUrl;
    }

    public void setStoreUrl(String storeUrl) {
        this.storeUrl = storeUrl;
    }

    public List<Object> getQA() {
        return QA;
    }

    public void setQA(List<Object> QA) {
        this.QA = QA;
    }

    public List<ProductManualBean> getProductManual() {
        return productManual;
    }

    public void setProductManual(List<ProductManualBean> productManual) {
        this.productManual = productManual;
    }

    public static class ProductManualBean {
        @SerializedName("app.static.productManual.193e5qtp43c6eujl.1")
        private String _$AppStaticProductManual193e5qtp43c6eujl1313;
        @SerializedName("app.static.productManual.193e5qtp43c6eujl.2")
        private String _$AppStaticProductManual193e5qtp43c6eujl2320;
        @SerializedName("app.static.productManual.193e5qtp43c6eujl.3")
        private String _$AppStaticProductManual193e5qtp43c6eujl3282;
        @SerializedName("app.static.productManual.193e5qtp43c6eujl.4")
        private String _$AppStaticProductManual193e5qtp43c6eujl4254;
        @SerializedName("app.static.productManual.193e5qtp43c6eujl.5")
        private String _$AppStaticProductManual193e5qtp43c6eujl5198;
        @SerializedName("app.static.productManual.193e5qtp43c6eujl.6")
        private String _$AppStaticProductManual193e5qtp43c6eujl687;
        /**
         * This key lacks the segment shared by the six keys above, so it fills a separate field. A
         * JSON entry under one key never fills another key's field.
         */
        @SerializedName("app.static.productManual.qtp43c6eujl.1")
        private String _$AppStaticProductManualQtp43c6eujl170;

        public String get_$AppStaticProductManual193e5qtp43c6eujl1313() {
            return _$AppStaticProductManual193e5qtp43c6eujl1313;
        }

        public void set_$AppStaticProductManual193e5qtp43c6eujl1313(String _$AppStaticProductManual193e5qtp43c6eujl1313) {
            this._$AppStaticProductManual193e5qtp43c6eujl1313 = _$AppStaticProductManual193e5qtp43c6eujl1313;
        }

        public String get_$AppStaticProductManual193e5qtp43c6eujl2320() {
            return _$AppStaticProductManual193e5qtp43c6eujl2320;
        }

        public void set_$AppStaticProductManual193e5qtp43c6eujl2320(String _$AppStaticProductManual193e5qtp43c6eujl2320) {
            this._$AppStaticProductManual193e5qtp43c6eujl2320 = _$AppStaticProductManual193e5qtp43c6eujl2320;
        }

        public String get_$AppStaticProductManual193e5qtp43c6eujl3282() {
            return _$AppStaticProductManual193e5qtp43c6eujl3282;
        }

        public void set_$AppStaticProductManual193e5qtp43c6eujl3282(String _$AppStaticProductManual193e5qtp43c6eujl3282) {
            this._$AppStaticProductManual193e5qtp43c6eujl3282 = _$AppStaticProductManual193e5qtp43c6eujl3282;
        }

        public String get_$AppStaticProductManual193e5qtp43c6eujl4254() {
            return _$AppStaticProductManual193e5qtp43c6eujl4254;
        }

        public void set_$AppStaticProductManual193e5qtp43c6eujl4254(String _$AppStaticProductManual193e5qtp43c6eujl4254) {
            this._$AppStaticProductManual193e5qtp43c6eujl4254 = _$AppStaticProductManual193e5qtp43c6eujl4254;
        }

        public String get_$AppStaticProductManual193e5qtp43c6eujl5198() {
            return _$AppStaticProductManual193e5qtp43c6eujl5198;
        }

        public void set_$AppStaticProductManual193e5qtp43c6eujl5198(String _$AppStaticProductManual193e5qtp43c6eujl5198) {
            this._$AppStaticProductManual193e5qtp43c6eujl5198 = _$AppStaticProductManual193e5qtp43c6eujl5198;
        }

        public String get_$AppStaticProductManual193e5qtp43c6eujl687() {
            return _$AppStaticProductManual193e5qtp43c6eujl687;
        }

        public void set_$AppStaticProductManual193e5qtp43c6eujl687(String _$AppStaticProductManual193e5qtp43c6eujl687) {
            this._$AppStaticProductManual193e5qtp43c6eujl687 = _$AppStaticProductManual193e5qtp43c6eujl687;
        }

        public String get_$AppStaticProductManualQtp43c6eujl170() {
            return _$AppStaticProductManualQtp43c6eujl170;
        }

        public void set_$AppStaticProductManualQtp43c6eujl170(String _$AppStaticProductManualQtp43c6eujl170) {
            this._$AppStaticProductManualQtp43c6eujl170 = _$AppStaticProductManualQtp43c6eujl170;
        }
    }

    /**
     * A non-static inner class, so outside StaticResource an instance needs an enclosing one,
     * written outer.new ManualItem(). It carries the same four url and title fields as
     * QuestionBean, unannotated, so under default naming they match the keys url_ch, title_ch,
     * url_en and title_en.
     */
    public class ManualItem {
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
}
