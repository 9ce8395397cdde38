/*
 * Rechecks subscribed license resources held in status 2 and updates their status, caches and
 * expiry notices. checkPackageStatus picks status-2 rows for the child tenants of a fixed tenant
 * id, optionally narrowed to packages holding a common series and no disabled series; rows whose
 * unavailable time has not passed get status 0 or 1 from their remain value, are written back and
 * are grouped by tenant. Each such tenant's grouped values are then rechecked on its own child
 * tenants by checkBranchTenantLsnStatus, which writes statuses, refreshes two caches and sends one
 * expiry message per row.
 */
package com.huawei.campus.acm.branchlicensemgr.service.utils;

import com.huawei.campus.acm.branchlicensemgr.dao.entity.SubLsnPackageEntity;
import com.huawei.campus.acm.branchlicensemgr.dao.entity.SubscribeLicenseResourceEntity;
import com.huawei.campus.acm.branchlicensemgr.service.provider.BranchLicenseMgrServiceProvider;
import com.huawei.campus.tenantcommon.util.TenantEntity;
import com.huawei.campus.tenantcommon.util.TenantEntityPaged;
import com.huawei.campus.tenantcommon.util.TenantServiceUtil;
import com.huawei.campus.tenantcommon.util.entity.QueryDomainParams;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 授权拆分的内部类
 *
 */
public final class LicenseSplitPkgUtil {
    private static final Logger LOGGER = LoggerFactory.getLogger(LicenseSplitPkgUtil.class);

    private static final String AND = "&";

    private LicenseSplitPkgUtil() {

    }

    /**
     * Packages with a null series string are left out, and a repeated package name keeps the last
     * list seen; a package P with "A&B" maps P -> [A, B].
     */
    public static Map<String, List<String>> getPkgSeriesMap() throws DataAccessException {
        List<SubLsnPackageEntity> packageList = BranchLicenseMgrServiceProvider.getSubLsnPackageDao().getAll();
        Map<String, List<String>> map = new HashMap<>();
        if (!CollectionUtil.isCollectionEmpty(packageList)) {
            packageList.stream().filter(entity -> null != entity.getLicenseSeries())
                    .forEach(entity -> {
                        String[] tmpArray = entity.getLicenseSeries().split(AND);
                        map.put(entity.getName(), Arrays.asList(tmpArray));
                    });
        }
        return map;
    }

    public static void checkPackageStatus(List<String> disabledSeries, List<String> commonSeriesList)
            throws DataAccessException, ValidatorException {
        List<Integer> statusList = new ArrayList<>();
        statusList.add(2);
        // No child tenants means nothing to check, so no query is made.
        List<String> tenantIds = getChildTenantIds("00000000-0000-0000-0000-000000000000");
        if (CollectionUtil.isCollectionEmpty(tenantIds)) {
            return;
        }
        List<SubscribeLicenseResourceEntity> entityList;
        // A null or empty commonSeriesList selects every status-2 row of those tenants; otherwise
        // only rows of the matching packages are read.
        if (CollectionUtil.isCollectionEmpty(commonSeriesList)) {
            entityList = BranchLicenseMgrServiceProvider.getBranchLsnDBQueryApi().querySeriesByStatus(statusList,
                    tenantIds);
        } else {
            Map<String, List<String>> pkgSeriesMap = getPkgSeriesMap();
            List<String> pkgList = new ArrayList<>();
            dealPkgList(disabledSeries, commonSeriesList, pkgSeriesMap, pkgList);
            // If every matching package also holds a disabled series, nothing is queried or
            // updated.
            if (CollectionUtil.isCollectionEmpty(pkgList)) {
                return;
            }
            entityList = BranchLicenseMgrServiceProvider.getBranchLsnDBQueryApi()
                    .querySeriesByPkgNameStatus(pkgList, statusList, tenantIds);
        }
        checkLicenseResources(entityList);
    }

    private static void dealPkgList(List<String> disabledSeries, List<String> commonSeriesList,
            Map<String, List<String>> pkgSeriesMap, List<String> pkgList) {
        // A package is added when it holds any common series and removed again when it holds any
        // disabled series, so disabled wins; P=[A,B] with common [A] and disabled [B] is left out,
        // while with disabled [C] it stays.
        pkgSeriesMap.forEach((key, supports) -> {
            if (commonSeriesList.stream().anyMatch(supports::contains)) {
                pkgList.add(key);
            }
            if (!CollectionUtil.isCollectionEmpty(disabledSeries)) {
                if (disabledSeries.stream().anyMatch(supports::contains)) {
                    pkgList.remove(key);
                }
            }
        });
    }

    private static void checkLicenseResources(List<SubscribeLicenseResourceEntity> entityList)
            throws DataAccessException, ValidatorException {
        if (!CollectionUtil.isCollectionEmpty(entityList)) {
            Map<String, List<String>> updateMap = new HashMap<>();
            List<SubscribeLicenseResourceEntity> updateList = new ArrayList<>();
            Calendar calendar = Calendar.getInstance();
            long current = calendar.getTimeInMillis();
            // The time is read once so every row in the batch is compared against the same
            // instant.
            dealEntityList(entityList, updateMap, updateList, current);
            // Rows are written to the database before the per-tenant child check, and that check
            // runs only when at least one row was kept.
            if (!CollectionUtil.isCollectionEmpty(updateList)) {
                BranchLicenseMgrServiceProvider.getBranchLsnDBUpdateApi().updateLsn(updateList);
                checkLsnStatusForUpdateMap(updateMap);
            }
        }
    }

    private static void checkLsnStatusForUpdateMap(Map<String, List<String>> updateMap)
            throws ValidatorException, DataAccessException {
        for (Map.Entry<String, List<String>> entry : updateMap.entrySet()) {
            // Tenants with no child tenants are skipped; the values collected for a tenant are
            // passed on as the names list for its children's query.
            List<String> childIds = getChildTenantIds(entry.getKey());
            if (CollectionUtil.isCollectionEmpty(childIds)) {
                continue;
            }
            checkBranchTenantLsnStatus(entry.getValue(), childIds);
        }
    }

    private static void dealEntityList(List<SubscribeLicenseResourceEntity> entityList,
            Map<String, List<String>> updateMap, List<SubscribeLicenseResourceEntity> updateList, long current)
            throws DataAccessException {
        for (SubscribeLicenseResourceEntity entity : entityList) {
            try {
                // A null arrears day counts as 0 days.
                int arraysDay = null == entity.getArrearsDay() ? 0 : Integer.parseInt(entity.getArrearsDay());
                long unavailableTime = LicenseTimeUtil.getUnavailableTime(entity.getTenantId(), arraysDay,
                        entity.getExpiredTime());
                // Rows whose unavailable time is set and already reached are left untouched, while
                // a time of 0 counts as not reached; with current 1000, 900 is skipped and both 0
                // and 1500 are updated.
                if (unavailableTime <= current && unavailableTime != 0) {
                    continue;
                }
                putUpdateMap(updateMap, updateList, entity);
            } catch (NumberFormatException e) {
                LOGGER.error("parseLong failed!{}", e.getMessage());
                throw new DataAccessException("parseLong failed");
            }
        }
    }

    private static void putUpdateMap(Map<String, List<String>> updateMap,
            List<SubscribeLicenseResourceEntity> updateList, SubscribeLicenseResourceEntity entity) {
        // A remain of 0 or more gives status 0 and a negative remain gives status 1, so "-3" gives
        // 1.
        if (Long.parseLong(entity.getRemain()) >= 0) {
            entity.setStatus(0);
        } else {
            entity.setStatus(1);
        }
        updateList.add(entity);
        // Series values are grouped into one list per tenant id, in the order the rows arrive.
        if (updateMap.containsKey(entity.getTenantId())) {
            List<String> commonPkgs = updateMap.get(entity.getTenantId());
            commonPkgs.add(entity.getSeries());
            updateMap.put(entity.getTenantId(), commonPkgs);
        } else {
            List<String> commonPkgs = new ArrayList<>();
            commonPkgs.add(entity.getSeries());
            updateMap.put(entity.getTenantId(), commonPkgs);
        }
    }

    public static void checkBranchTenantLsnStatus(List<String> commonSeriesList, List<String> tenantIds)
            throws DataAccessException {
        // If either list is null or empty, nothing is queried, written or sent.
        if (CollectionUtil.isCollectionEmpty(commonSeriesList) || CollectionUtil.isCollectionEmpty(tenantIds)) {
            return;
        }
        List<Integer> statusList = new ArrayList<>();
        statusList.add(2);
        List<SubscribeLicenseResourceEntity> entityList = BranchLicenseMgrServiceProvider.getBranchLsnDBQueryApi()
                .querySeriesByPkgNameStatus(commonSeriesList, statusList, tenantIds);
        if (!CollectionUtil.isCollectionEmpty(entityList)) {
            List<SubscribeLicenseResourceEntity> updateList = new ArrayList<>();
            Calendar calendar = Calendar.getInstance();
            long current = calendar.getTimeInMillis();
            for (SubscribeLicenseResourceEntity entity : entityList) {
                // Each row goes to TenantUtil.addUpdateStatusList with the shared current time,
                // and only what that adds to updateList is written, cached and announced below.
                TenantUtil.addUpdateStatusList(updateList, current, entity);
            }

            // 更新授权状态
            BranchLicenseMgrServiceProvider.getBranchLsnDBUpdateApi().updateLsn(updateList);

            // 更新License状态缓存
            Map<String, String> updateMap = updateList.stream().collect(Collectors.toMap(
                SubscribeLicenseResourceEntity::getSeries,
                newEntity -> String.valueOf(newEntity.getStatus()), (tempA, tempB) -> tempB));
            // Duplicate series keep the status of the later row, and both cache updates use the
            // first updated row's tenant id for the whole map.
            LicenseUtil.updateTenantCache(updateList.get(0).getTenantId(), updateMap);
            LicenseUtil.updateSubTenantSeriesCache(updateList.get(0).getTenantId(), updateMap);

            // 发送DMQ
            for (SubscribeLicenseResourceEntity entity : updateList) {
                Map<String, String> changed = new HashMap<>();
                // The package-to-series map is read from the DAO again for each row; the row's
                // series value is used as the package name, and every series in that package is
                // reported with the row's expiry time.
                Map<String, List<String>> pkgSeriesMap = LicenseSplitUtil.getPkgSeriesMap();
                pkgSeriesMap.get(entity.getSeries()).forEach(series -> {
                    LOGGER.info("LicenseExpireTimeRunnable series is:{}", series);
                    changed.put(series, String.valueOf(entity.getExpiredTime()));
                });
                LicenseUtil.onCreatLsnExpireDmq(entity.getTenantId(), changed, 0);
            }
        }
    }

    /**
     * Only child tenants whose mode equals "2" are kept; with no children the result is an empty
     * list.
     */
    public static List<String> getChildIds(String tenantId) throws ValidatorException {
        List<TenantEntity> tenantEntityList = getChildTenant(tenantId);
        List<String> tenantIds = new ArrayList<>();
        if (!CollectionUtil.isCollectionEmpty(tenantEntityList)) {
            // 获取所有子分级租户
            tenantIds = tenantEntityList.stream().filter(tenantEntity ->
                    "2".equals(tenantEntity.getMode()))
                .map(TenantEntity::getTenantId).collect(Collectors.toList());
        }
        return tenantIds;
    }

    public static List<String> getChildTenantIds(String tenantId) throws ValidatorException {
        List<TenantEntity> tenantEntityList = getChildTenant(tenantId);
        // Unlike getChildIds, this returns every child tenant id with no mode filter.
        List<String> tenantIds = new ArrayList<>();
        if (!CollectionUtil.isCollectionEmpty(tenantEntityList)) {
            // 获取所有子租户
            tenantIds = tenantEntityList.stream().map(TenantEntity::getTenantId).collect(Collectors.toList());
        }
        return tenantIds;
    }

    private static List<TenantEntity> getChildTenant(String tenantId) throws ValidatorException {
        // 查询所有子租户
        QueryDomainParams queryDomainParams = new QueryDomainParams();
        // Only the tenant id is set; user, page index, page size and sort are passed as null.
        queryDomainParams.setTenantId(tenantId);
        queryDomainParams.setUserId(null);
        queryDomainParams.setPageIdex(null);
        queryDomainParams.setPageSize(null);
        queryDomainParams.setSort(null);
        TenantEntityPaged entityPaged = TenantServiceUtil.getManagedDomains(queryDomainParams);
        return entityPaged.getTenantEntities();
    }
}
