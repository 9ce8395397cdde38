/*
 * Declares queries and a batch update for SubscribeLicenseResourceEntity, addressed by tenant
 * strings, series lists or both. Two further queries return plain string lists.
 */
package com.huawei.campus.acm.branchlicensemgr.dao.api;

import com.huawei.campus.acm.branchlicensemgr.dao.entity.SubscribeLicenseResourceEntity;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;

import java.util.ArrayList;
import java.util.List;

public interface ISubscribeLsnResourceDao {
    List<String> queryAllTenantIdsWithLsn() throws DataAccessException;
    /**
     * Takes ArrayList rather than List, so a caller holding another List type must copy it into an
     * ArrayList first.
     */
    List<SubscribeLicenseResourceEntity> queryResourceByLicenseSeries(ArrayList<String> arg0);
    List<SubscribeLicenseResourceEntity> queryResourceByTenantId(Object arg0);
    SubscribeLicenseResourceEntity queryResourceByTenantIdAndSeries(String arg0, String arg1);
    /**
     * With a null literal first argument, the String overload below is chosen because String is
     * more specific.
     */
    List<SubscribeLicenseResourceEntity> queryResourceByTenantIdAndSeriesList(Object arg0, List<String> arg1);
    List<SubscribeLicenseResourceEntity> queryResourceByTenantIdAndSeriesList(String arg0, List<String> arg1);
    List<SubscribeLicenseResourceEntity> queryResourceByTenantIdListAndSeriesList(List<String> arg0, List<String> arg1);
    List<String> queryTrailLsnTenant();
    void updateLsn(List<SubscribeLicenseResourceEntity> arg0);
}
