package com.belsaren.android.baselibrary.http;

public class URLHelper {
    /**
     * Root for every Retrofit service path; Retrofit requires the trailing slash.
     */
    public static final String BASE_URL = "https://api.appserver.example/";//基础网址

}
