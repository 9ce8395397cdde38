/*
 * Declares a lookup, a save and two single-field updates for CloudLicenseModeEntity, all keyed by
 * String arguments.
 */
package com.huawei.campus.acm.branchlicensemgr.dao.api;

import com.huawei.campus.acm.branchlicensemgr.dao.entity.CloudLicenseModeEntity;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;

public interface ICloudLsnModeDao {
    CloudLicenseModeEntity getModeByTenantId(String arg0) throws DataAccessException;
    Object save(CloudLicenseModeEntity arg0);
    void updateLicenseMode(String arg0, String arg1);
    /**
     * Unlike updateLicenseMode, this update returns an Integer result.
     */
    Integer updateLicenseStatus(String arg0, String arg1);
}
