/*
 * Keeps two maps keyed by device id: the control a row's button currently offers, and the last
 * movement direction seen. A later set for the same id overwrites the earlier value. The getters
 * return an empty string for unknown ids, so callers can compare with equals without a null check.
 */
package com.belsaren.android.smartdoor.ui.activity.home;

import java.util.HashMap;
import java.util.Map;

public class EquipmentStore {
    Map displayDoorControls=new HashMap();
    Map lastDoorControls=new HashMap();
    public void setDisplayDoorControl(String devieId,String value){
        displayDoorControls.put(devieId,value);
    }
    public String getDisplayDoorControl(String devieId){
        String value= (String) displayDoorControls.get(devieId);
        if(value==null)return "";
        return value;
    }


    public void setLastDoorControl(String devieId,String value){
        lastDoorControls.put(devieId,value);
    }
    public String getLastDoorControl(String devieId){
        String value= (String) lastDoorControls.get(devieId);
        if(value==null)return "";
        return value;
    }



}
