/*
 * Family service registered with the Tuya wrapper; it keeps the home ID it was last given in
 * memory and returns it on request.
 */
package com.belsaren.android.baselibrary.main;

import com.tuya.smart.commonbiz.bizbundle.family.api.AbsBizBundleFamilyService;

/**
 * 涂鸦家庭切换相关业务信息插件
 */
public class BizBundleFamilyServiceImpl extends AbsBizBundleFamilyService {

    /**
     * Starts at 0 until setCurrentHomeId is called; nothing here persists it.
     */
    private long mHomeId;

    @Override
    public void shiftCurrentFamily(long homeId, String familyName) {

    }

    @Override
    public long getCurrentHomeId() {
        return mHomeId;
    }

    @Override
    public void setCurrentHomeId(long homeId) {
        this.mHomeId = homeId;
    }
}
