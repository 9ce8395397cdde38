/*
 * Declares delete, lookup and list update for SubTenantSeriesEntity, keyed by one String plus one
 * or several series strings.
 */
package com.huawei.campus.acm.branchlicensemgr.dao.api;

import com.huawei.campus.acm.branchlicensemgr.dao.entity.SubTenantSeriesEntity;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;

import java.util.List;

public interface ISubTenantSeriesDao {
    void deleteByTenantIdAndSeries(String arg0, List<String> arg1);
    /**
     * Throws the checked DataAccessException; the other two calls do not.
     */
    SubTenantSeriesEntity getStatusByTenantIdAndSeries(String arg0, String arg1) throws DataAccessException;
    Object updateTenantSeries(List<SubTenantSeriesEntity> arg0);
}
