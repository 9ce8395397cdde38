/*
 * Declares batch delete, save and update of CloudLicenseNumEntity lists, plus a full read and a
 * String-keyed read.
 */
package com.huawei.campus.acm.branchlicensemgr.dao.api;

import com.huawei.campus.acm.branchlicensemgr.dao.entity.CloudLicenseNumEntity;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;

import java.util.List;

public interface ICloudLsnNumDao {
    void deleteAll(List<CloudLicenseNumEntity> arg0);
    List<CloudLicenseNumEntity> getAllLicenseNumEntity();
    /**
     * This read is the only call here that throws the checked DataAccessException.
     */
    List<CloudLicenseNumEntity> getLicenseNumEntityTenantId(String arg0) throws DataAccessException;
    void save(List<CloudLicenseNumEntity> arg0);
    void update(List<CloudLicenseNumEntity> arg0);
}
