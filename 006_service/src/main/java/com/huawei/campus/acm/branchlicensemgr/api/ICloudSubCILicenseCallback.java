/*
 * One-method callback contract whose trigger call reports its outcome as a primitive boolean.
 */
package com.huawei.campus.acm.branchlicensemgr.api;

public interface ICloudSubCILicenseCallback {
    boolean triggerSyncCICloudLicense();
}
