/*
 * Wraps a list of EquipmentShareBean entries.
 */
package com.belsaren.android.baselibrary.bean;

import java.util.ArrayList;
import java.util.List;

public class EquipmentShareRuler {
    /**
     * Starts as an empty list, so getReceiveRule returns non-null until setReceiveRule(null) is
     * called.
     */
    List<EquipmentShareBean> receiveRule = new ArrayList<>();

    public List<EquipmentShareBean> getReceiveRule() {
        return receiveRule;
    }

    public void setReceiveRule(List<EquipmentShareBean> receiveRule) {
        this.receiveRule = receiveRule;
    }
}
