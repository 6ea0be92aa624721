package com.belsaren.android.baselibrary.http;

public class URLHelper {
    /**
     * Root for every Retrofit service path; Retrofit requires the trailing slash. The system property
     * smartdoor.baseUrl points it at another server.
     */
    public static final String BASE_URL = System.getProperty("smartdoor.baseUrl", "https://api.appserver.example/");//基础网址

}
