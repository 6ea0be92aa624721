/*
 * Holds a list of endpoint strings. The getter hands back the stored list itself, which is null
 * until the setter runs.
 */
package com.belsaren.android.baselibrary.bean;

import java.util.ArrayList;

public class AmazonEndpointsBean {


    private ArrayList<String> endpoints;

    public void setEndpoints(ArrayList<String> list) {
        this.endpoints = list;
    }

    public ArrayList<String> getEndpoints() {
        return endpoints;
    }
}
