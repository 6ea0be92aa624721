package com.belsaren.android.baselibrary.bean;

import java.util.List;

/**
 * A page of system messages (SF12, SF14).
 */
public class SysMsgBean {

    private List<SysMsgDes> items;

    public List<SysMsgDes> getItems() {
        return items;
    }
}
