/*
 * Holds a record of six strings that can be flattened into an Android Parcel and rebuilt from one.
 * writeToParcel writes the fields in a fixed order, and CREATOR hands the Parcel to the protected
 * constructor, which reads them back in that same order. Parcel stores values without names, so
 * the two sides must stay in step. The no-argument and six-argument constructors build instances
 * outside of parceling.
 */
package com.belsaren.android.baselibrary.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class Country implements Parcelable {
    String ccId;
    String countryCh;
    String countryCode;
    String countrySm;
    String countryEn;
    String countryArea;

    public Country() {
    }

    /**
     * Reads the six strings in the order writeToParcel wrote them. If the writer put countryCode
     * before countryCh but this reader did not, countryCode's value would land in countryCh.
     */
    protected Country(Parcel in) {
        ccId = in.readString();
        countryCh = in.readString();
        countryCode = in.readString();
        countrySm = in.readString();
        countryEn = in.readString();
        countryArea = in.readString();
    }

    public Country(String ccId, String countryCh, String countryCode, String countrySm, String countryEn, String countryArea) {
        this.ccId = ccId;
        this.countryCh = countryCh;
        this.countryCode = countryCode;
        this.countrySm = countrySm;
        this.countryEn = countryEn;
        this.countryArea = countryArea;
    }

    /**
     * Parcelable needs this public static CREATOR. createFromParcel delegates to the constructor
     * above, and newArray returns an array whose slots are all null.
     */
    public static final Creator<Country> CREATOR = new Creator<Country>() {
        @Override
        public Country createFromParcel(Parcel in) {
            return new Country(in);
        }

        @Override
        public Country[] newArray(int size) {
            return new Country[size];
        }
    };

    public String getCcId() {
        return ccId;
    }

    public void setCcId(String ccId) {
        this.ccId = ccId;
    }

    public String getCountryCh() {
        return countryCh;
    }

    public void setCountryCh(String countryCh) {
        this.countryCh = countryCh;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public String getCountrySm() {
        return countrySm;
    }

    public void setCountrySm(String countrySm) {
        this.countrySm = countrySm;
    }

    public String getCountryEn() {
        return countryEn;
    }

    public void setCountryEn(String countryEn) {
        this.countryEn = countryEn;
    }

    public String getCountryArea() {
        return countryArea;
    }

    public void setCountryArea(String countryArea) {
        this.countryArea = countryArea;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parcel's writeString accepts null and readString gives it back as null, so unset fields
        // survive a round trip.
        dest.writeString(ccId);
        dest.writeString(countryCh);
        dest.writeString(countryCode);
        dest.writeString(countrySm);
        dest.writeString(countryEn);
        dest.writeString(countryArea);
    }
}
