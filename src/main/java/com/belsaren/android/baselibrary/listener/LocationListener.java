/*
 * Callback that receives each AMapLocation update from the location source.
 */
package com.belsaren.android.baselibrary.listener;

import com.amap.api.location.AMapLocation;

public interface LocationListener {
    //不要直接操作页面上的控件，万一页面被销毁呢
    void onLocationChanged(AMapLocation aMapLocation);
}
