/*
 * Data-access contract of single-record and filtered lookups returning license, ESN, series,
 * resource, strategy and record-detail entities. It also returns String status and remainder
 * values and answers a boolean check. Only getEsnByPriority, getLsnInfo and getPlatformResource
 * declare DataAccessException.
 */
package com.huawei.campus.acm.branchlicensemgr.dao.api;

import com.huawei.campus.acm.branchlicensemgr.dao.entity.BranchLicenseEntity;
import com.huawei.campus.acm.branchlicensemgr.dao.entity.BranchLicenseEsnEntity;
import com.huawei.campus.acm.branchlicensemgr.dao.entity.BranchLicenseSeriEntity;
import com.huawei.campus.acm.branchlicensemgr.dao.entity.SubLsnDisableStrategyEntity;
import com.huawei.campus.acm.branchlicensemgr.dao.entity.SubscribeLicenseResourceEntity;
import com.huawei.campus.acm.branchlicensemgr.dao.entity.SubscribeLsnRecordDetailEntity;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;

import java.util.List;

public interface IBranchLsnDBGetApi {
    /**
     * The int and boolean arguments are primitives, so neither can be null.
     */
    List<BranchLicenseEsnEntity> getEsnByPriority(int arg0, boolean arg1) throws DataAccessException;
    BranchLicenseEntity getLsnInfo() throws DataAccessException;
    BranchLicenseEntity getLsnInfoById(String arg0);
    List<BranchLicenseEntity> getLsnInfoByLsn(String arg0);
    String getLsnRemainder();
    List<BranchLicenseSeriEntity> getLsnSeriesByLsn(String arg0);
    String getLsnStatus();
    SubscribeLicenseResourceEntity getPlatformResource() throws DataAccessException;
    List<SubscribeLsnRecordDetailEntity> getRecordDetail(String arg0);
    /**
     * The two overloads differ only in the second parameter type. A call whose second argument is
     * statically a String, or the literal null, binds to the more specific String overload below.
     * Any other reference type binds to this Object one.
     */
    SubscribeLicenseResourceEntity getResourceEntityByTenantIdAndSeries(Object arg0, Object arg1);
    SubscribeLicenseResourceEntity getResourceEntityByTenantIdAndSeries(Object arg0, String arg1);
    SubLsnDisableStrategyEntity getStrategyByTenantId(String arg0);
    List<SubscribeLicenseResourceEntity> getSubLsnResource(List<String> arg0);
    SubscribeLicenseResourceEntity getTenantCommonSeries(String arg0);
    String getTenantLsnRemainder(String arg0);
    boolean isLsnRevoked(String arg0);
}
