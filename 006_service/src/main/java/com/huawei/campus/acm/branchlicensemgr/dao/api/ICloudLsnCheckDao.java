/*
 * Declares delete, full-list, paged and batch-save operations on CloudLicenseCheckEntity, and none
 * of them throws a checked exception.
 */
package com.huawei.campus.acm.branchlicensemgr.dao.api;

import com.huawei.campus.acm.branchlicensemgr.dao.entity.CloudLicenseCheckEntity;
import com.huawei.enterprise.naas.persistence.hibernate.util.DataTableEntity;

import java.util.List;

public interface ICloudLsnCheckDao {
    Object deleteAll();
    List<CloudLicenseCheckEntity> getAllLicenseCheckEntity();
    /**
     * The paged variant takes two Integers and a String and wraps its result in a DataTableEntity.
     */
    DataTableEntity<CloudLicenseCheckEntity> getLicenseCheckEntity(Integer arg0, Integer arg1, String arg2);
    void save(List<CloudLicenseCheckEntity> arg0);
}
