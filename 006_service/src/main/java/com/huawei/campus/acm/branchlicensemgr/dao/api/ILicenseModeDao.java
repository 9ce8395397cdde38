/*
 * Declares access to LicenseModeEntity: a whole-entity read, two String field reads, and two
 * setters that each take an entity.
 */
package com.huawei.campus.acm.branchlicensemgr.dao.api;

import com.huawei.campus.acm.branchlicensemgr.dao.entity.LicenseModeEntity;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;

public interface ILicenseModeDao {
    /**
     * getEntity is the only call here that throws the checked DataAccessException.
     */
    LicenseModeEntity getEntity() throws DataAccessException;
    String getLicenseMode();
    String getVersionSelect();
    void setLicenseMode(LicenseModeEntity arg0);
    void setLicenseModeForUpdateKey(LicenseModeEntity arg0);
}
