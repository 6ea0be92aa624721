// Stand-in for the Tuya IoT SDK (not served here): only the members the app calls.
package com.tuya.smart.commonbiz.bizbundle.family.api;

/** The app's current home, as the biz bundles ask for it. */
public abstract class AbsBizBundleFamilyService {

    public abstract void shiftCurrentFamily(long homeId, String familyName);

    public abstract long getCurrentHomeId();

    public abstract void setCurrentHomeId(long homeId);
}
