/*
 * Data-access contract of ten delete operations keyed by String values or lists. Some return
 * Object and some void. Only removePackageByTenants, removePreRecords, removeRecordsByTenantId and
 * removeResourceByTenantId declare DataAccessException.
 */
package com.huawei.campus.acm.branchlicensemgr.dao.api;

import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;

import java.util.List;

public interface IBranchLsnDBRemoveApi {
    Object deleteQuaConsumeByIds(List<String> arg0);
    Object removeByLsn(String arg0);
    void removeLsnSeriesByLsn(String arg0);
    Object removePackageByTenants(Object arg0, Object arg1) throws DataAccessException;
    Object removePreRecords(String arg0, String arg1, String arg2) throws DataAccessException;
    Object removeRecordByProduct(String arg0);
    void removeRecordsByTenantId(String arg0) throws DataAccessException;
    void removeResourceByTenantId(String arg0) throws DataAccessException;
    void removeTenantResource(String arg0);
    void removeTrailRes(List<?> arg0);
}
