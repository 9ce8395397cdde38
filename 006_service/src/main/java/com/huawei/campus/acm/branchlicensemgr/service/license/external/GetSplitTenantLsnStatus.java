/*
 * Decides whether a tenant's license series is usable by reading its status, first from a shared
 * cache keyed by tenant ID and series name, then from the DAO when the cache is missing or holds
 * no status. Both paths feed the same status check, and a missing DAO or row yields false.
 */
package com.huawei.campus.acm.branchlicensemgr.service.license.external;

import com.huawei.campus.acm.branchlicensemgr.dao.api.ISubTenantSeriesDao;
import com.huawei.campus.acm.branchlicensemgr.dao.entity.SubTenantSeriesEntity;
import com.huawei.campus.acm.branchlicensemgr.dao.infinispan.entity.SubTenantSeriesCacheEntity;
import com.huawei.campus.acm.branchlicensemgr.model.lsndto.LsnApplyInputDto;
import com.huawei.campus.acm.branchlicensemgr.service.provider.BranchLicenseMgrServiceProvider;
import com.huawei.campus.cache.internal.interfaces.ICacheBasic;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;

/**
 * 获取创建租户相关lsn status
 *
 */
public final class GetSplitTenantLsnStatus {
    /**
     * Joins tenant ID and series name into the cache key, so tenant "t1" with series "S" looks up
     * "t1#S".
     */
    private static final String LINK_TAG_TENANT = "#";

    private static final String LICENSE_STOP = "2";

    private GetSplitTenantLsnStatus() {
    }

    /**
     * 通过租户ID和系列名称查询对应的status，判断租户lsn是否可用
     * 优先从缓存中获取，缓存中没有时从数据库查询
     *
     * @param input 查询入参
     * @return status可用时返回true
     * @throws DataAccessException dao层的异常
     */
    public static boolean checkTenantLsnStatus(LsnApplyInputDto input) throws DataAccessException {
        ICacheBasic<String, SubTenantSeriesCacheEntity> tenantLsnCache =
                BranchLicenseMgrServiceProvider.getSubTenantSeriesCache();
        if (null != tenantLsnCache) {
            SubTenantSeriesCacheEntity tenantCache =
                    tenantLsnCache.get(input.getTenantId() + LINK_TAG_TENANT + input.getSeriesName());
            // An entry whose status is null counts as a cache miss and goes to the database rather
            // than being treated as unusable.
            if (null != tenantCache && null != tenantCache.getStatus()) {
                return checkStatus(tenantCache.getStatus());
            } else {
                // 缓存中没有状态时从数据库查询
                return checkStatusFromDb(input);
            }
        } else {
            return checkStatusFromDb(input);
        }
    }

    private static Boolean checkStatusFromDb(LsnApplyInputDto input) throws DataAccessException {
        ISubTenantSeriesDao tenantSeriesDao = BranchLicenseMgrServiceProvider.getSubTenantSeriesDao();
        if (null != tenantSeriesDao) {
            SubTenantSeriesEntity tenantSeriesEntity =
                    tenantSeriesDao.getStatusByTenantIdAndSeries(input.getTenantId(), input.getSeriesName());
            if (null != tenantSeriesEntity) {
                // The entity's status is turned into a string so it compares against the string
                // constants; a status of 2 becomes "2" and is rejected.
                return checkStatus(String.valueOf(tenantSeriesEntity.getStatus()));
            }
        }
        return false;
    }

    private static boolean checkStatus(String status) {
        // Usable only when the status is non-null and is neither "2" nor "8", so "1" returns true.
        return null != status && !LICENSE_STOP.equals(status)
                && !String.valueOf(8).equals(status) ? true : false;
    }
}
