/*
 * Declares a bulk delete, a filtered paged query and a list update for CloudLicenseBillEntity
 * records.
 */
package com.huawei.campus.acm.branchlicensemgr.dao.api;

import com.huawei.campus.acm.branchlicensemgr.dao.entity.CloudLicenseBillEntity;
import com.huawei.enterprise.naas.persistence.hibernate.util.DataTableEntity;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;

import java.util.List;

public interface ICloudLicenseBillDao {
    Object deleteAll() throws DataAccessException;
    /**
     * Takes two Integers, two Strings and a string list, and returns matches wrapped in a
     * DataTableEntity; it throws the checked DataAccessException.
     */
    DataTableEntity<CloudLicenseBillEntity> queryBillsByTenantPage(Integer arg0, Integer arg1, String arg2, String arg3, List<String> arg4) throws DataAccessException;
    Object update(List<CloudLicenseBillEntity> arg0);
}
