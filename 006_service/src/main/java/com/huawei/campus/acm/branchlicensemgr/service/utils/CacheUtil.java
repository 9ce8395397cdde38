/*
 * Keeps license-series caches and their database rows in step for tenants and sub-tenants, and
 * clears the global branch license status cache. For sub-tenants, each key of the incoming map is
 * a package name or a series. Package names are expanded into their "&"-separated license series.
 * Each series with a null status is removed from the cache. Every other series gets a cache entity
 * and a new database row, staged in a SubTenantSeriesCacheDto. updateTenantLsnCache then writes
 * the cache, deletes the old rows, inserts the new ones and sends DMQ freeze or unfreeze messages.
 * updateTenantCache does the same for the tenant-level cache only, with no database or DMQ step.
 */
package com.huawei.campus.acm.branchlicensemgr.service.utils;

import com.huawei.campus.acm.branchlicensemgr.dao.entity.SubLsnPackageEntity;
import com.huawei.campus.acm.branchlicensemgr.dao.entity.SubTenantSeriesEntity;
import com.huawei.campus.acm.branchlicensemgr.dao.infinispan.entity.BranchStatusCacheEntity;
import com.huawei.campus.acm.branchlicensemgr.dao.infinispan.entity.SubTenantSeriesCacheEntity;
import com.huawei.campus.acm.branchlicensemgr.dao.infinispan.entity.TenantSeriesStatusCacheEntity;
import com.huawei.campus.acm.branchlicensemgr.dmq.InsightLicenseMsg;
import com.huawei.campus.acm.branchlicensemgr.service.dto.SubTenantSeriesCacheDto;
import com.huawei.campus.acm.branchlicensemgr.service.provider.BranchLicenseMgrServiceProvider;
import com.huawei.campus.cache.interfaces.ICache;
import com.huawei.campus.cache.internal.interfaces.ICacheBasic;
import com.huawei.campus.cache.service.CacheServiceMgr;
import com.huawei.campus.cache.service.ICacheService;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 缓存工具类
 */
public final class CacheUtil {
    private static final Logger log = LoggerFactory.getLogger(CacheUtil.class);

    /**
     * Joins tenant id and series into cache keys, for example "t1#S1".
     */
    private static final String LINKTAG = "#";

    /**
     * Separates the series inside a package's licenseSeries string, for example "S1&S2".
     */
    private static final String AND_LINKTAG = "&";

    private CacheUtil() {
    }

    /**
     * 更新子租户缓存
     *
     * @param tenantId 租户id
     * @param seriesStatusMap 许可证系列状态信息
     */
    public static void updateSubTenantSeriesCache(String tenantId, Map<String, String> seriesStatusMap) {
        try {
            SubTenantSeriesCacheDto subTenantSeriesCacheDto = new SubTenantSeriesCacheDto();
            subTenantSeriesCacheDto.setSeriesStatusMap(seriesStatusMap);
            // A null package map means no packages are stored. In that case the method returns
            // before any cache or database change.
            subTenantSeriesCacheDto.setPkgMap(getSubLsnPackageEntityMap());
            if (subTenantSeriesCacheDto.getPkgMap() == null) {
                return;
            }
            ICacheBasic<String, SubTenantSeriesCacheEntity> tenantLsnCache
                    = BranchLicenseMgrServiceProvider.getSubTenantSeriesCache();
            if (null == tenantLsnCache) {
                log.error("tenantLsnCache is null");
                return;
            }
            // dealLsnCache only fills the DTO's lists and map, apart from removing null-status
            // keys straight from the cache. The writes happen afterwards in updateTenantLsnCache.
            dealLsnCache(tenantId, seriesStatusMap, subTenantSeriesCacheDto, tenantLsnCache);
            updateTenantLsnCache(tenantId, tenantLsnCache, subTenantSeriesCacheDto.getSeriesList(),
                    subTenantSeriesCacheDto.getEntityList(), subTenantSeriesCacheDto.getUpdateCacheMap());

        } catch (DataAccessException e) {
            log.error("UpdateTenantCache excption.{}", e);
        }
    }

    /**
     * For each map entry it expands the key into series. The DTO's seriesList collects every
     * series touched, and that list later drives the database delete.
     */
    private static void dealLsnCache(String tenantId, Map<String, String> seriesStatusMap,
                                     SubTenantSeriesCacheDto subTenantSeriesCacheDto,
                                     ICacheBasic<String,SubTenantSeriesCacheEntity> tenantLsnCache) {
        for (Map.Entry<String, String> entry : seriesStatusMap.entrySet()) {
            List<String> currentPkgSeriesList = getSeriesList(subTenantSeriesCacheDto.getPkgMap(),
                    subTenantSeriesCacheDto.getSeriesList(), entry);
            if (CollectionUtil.isCollectionEmpty(subTenantSeriesCacheDto.getSeriesList())) {
                continue;
            }
            // 拿到状态并更新主表缓存
            String status = entry.getValue();
            // The return inside this lambda only skips the current series. It is taken for a null
            // status, which removes the cache key and creates no database row.
            currentPkgSeriesList.forEach(tmpSeries -> {
                if (updateCacheMap(tenantId, tenantLsnCache, subTenantSeriesCacheDto.getUpdateCacheMap(),
                        status, tmpSeries)) {
                    return;
                }
                // 更新数据库
                addSubTenantSeriesList(tenantId, subTenantSeriesCacheDto.getEntityList(), status, tmpSeries);
            });
        }
    }

    /**
     * Returns true when the series was deleted (null status). Returns false when a cache entity
     * was staged in updateCacheMap, which tells the caller to also build a database row.
     */
    private static boolean updateCacheMap(String tenantId,
                                        ICacheBasic<String,SubTenantSeriesCacheEntity> tenantLsnCache,
                                        Map<String,SubTenantSeriesCacheEntity> updateCacheMap,
                                        String status, String tmpSeries) {
        StringBuilder cacheKeyBuilder = new StringBuilder();
        cacheKeyBuilder.append(tenantId).append(LINKTAG).append(tmpSeries);
        // 状态为空说明被删除，删除该缓存，否则更新缓存
        if (null == status) {
            tenantLsnCache.remove(cacheKeyBuilder.toString());
            return true;
        }
        // An existing cache entity is changed in place and staged again, so the later putAll
        // writes the new status back under the same key.
        if (tenantLsnCache.keySet() != null && tenantLsnCache.keySet().contains(cacheKeyBuilder.toString())) {
            SubTenantSeriesCacheEntity subTenantSeriesCacheEntity =
                    tenantLsnCache.get(cacheKeyBuilder.toString());
            subTenantSeriesCacheEntity.setStatus(status);
            updateCacheMap.put(cacheKeyBuilder.toString(), subTenantSeriesCacheEntity);
        } else {
            SubTenantSeriesCacheEntity newCacheEntity = getSubTenantSeriesCacheEntity(tenantId, status, tmpSeries);
            updateCacheMap.put(cacheKeyBuilder.toString(), newCacheEntity);
        }
        return false;
    }

    private static SubTenantSeriesCacheEntity getSubTenantSeriesCacheEntity(String tenantId, String status, String tmpSeries) {
        SubTenantSeriesCacheEntity newCacheEntity = new SubTenantSeriesCacheEntity();
        newCacheEntity.setTenantId(tenantId);
        newCacheEntity.setSeries(tmpSeries);
        newCacheEntity.setStatus(status);
        return newCacheEntity;
    }

    /**
     * Adds the expanded series both to the shared seriesList and to a fresh list for this entry.
     * For example, key "PKG_A" with licenseSeries "S1&S2" yields [S1, S2], while a key with no
     * matching package, or a package missing its name or series, yields just the key itself.
     */
    private static List<String> getSeriesList(Map<String, SubLsnPackageEntity> pkgMap, List<String> seriesList,
                                              Map.Entry<String, String> entry) {
        String series = entry.getKey();
        List<String> currentPkgSeriesList = new ArrayList<>();
        SubLsnPackageEntity packageEntity = pkgMap.get(series);
        if (null != packageEntity && null != packageEntity.getName() && null != packageEntity.getLicenseSeries()) {
            seriesList.addAll(Arrays.asList(packageEntity.getLicenseSeries().split(AND_LINKTAG)));
            currentPkgSeriesList.addAll(Arrays.asList(packageEntity.getLicenseSeries().split(AND_LINKTAG)));
        } else {
            seriesList.add(series);
            currentPkgSeriesList.add(series);
        }
        return currentPkgSeriesList;
    }

    /**
     * The order is: cache put, delete every touched series row for the tenant, write the new rows,
     * then send DMQ. Because the cache is written first, a DataAccessException from the DAO leaves
     * those cache changes in place. The exception reaches updateSubTenantSeriesCache, which logs
     * it.
     */
    private static void updateTenantLsnCache(String tenantId,
                                             ICacheBasic<String,SubTenantSeriesCacheEntity> tenantLsnCache,
                                             List<String> seriesList,
                                             List<SubTenantSeriesEntity> entityList,
                                             Map<String,SubTenantSeriesCacheEntity> updateCacheMap) throws DataAccessException {
        if (!CollectionUtil.isMapEmpty(updateCacheMap)) {
            // 增加或更新
            tenantLsnCache.putAll(updateCacheMap);
        }
        // 删除的列表
        if (!CollectionUtil.isCollectionEmpty(seriesList)) {
            // Deletes rows for all touched series, including null-status ones. Only the non-null
            // ones are rewritten by the next step.
            BranchLicenseMgrServiceProvider.getSubTenantSeriesDao().deleteByTenantIdAndSeries(tenantId, seriesList);
        }
        // 更新的列表
        if (!CollectionUtil.isCollectionEmpty(entityList)) {
            // DMQ messages are sent only after the row write returns without exception.
            BranchLicenseMgrServiceProvider.getSubTenantSeriesDao().updateTenantSeries(entityList);
            // 通过dmq更新CI租户下设备所使用的License状态
            updateCILsnStatus(tenantId, entityList);
        }
    }

    /**
     * Each call makes a row with a random UUID id.
     */
    private static void addSubTenantSeriesList(String tenantId, List<SubTenantSeriesEntity> entityList,
                                               String status, String tmpSeries) {
        SubTenantSeriesEntity dbEntity = new SubTenantSeriesEntity();
        dbEntity.setId(UUID.randomUUID().toString());
        dbEntity.setTenantId(tenantId);
        dbEntity.setSeries(tmpSeries);
        // A status that is not numeric throws NumberFormatException here. The DataAccessException
        // catch in updateSubTenantSeriesCache does not catch it.
        dbEntity.setStatus(Integer.parseInt(status));
        entityList.add(dbEntity);
    }

    /**
     * Returns null rather than an empty map when the DAO finds no packages, which stops
     * updateSubTenantSeriesCache.
     */
    private static Map<String, SubLsnPackageEntity> getSubLsnPackageEntityMap() throws DataAccessException {
        List<SubLsnPackageEntity> pkgEntities =
                BranchLicenseMgrServiceProvider.getSubLsnPackageDao().queryAllSubLsnPackage();
        if (CollectionUtil.isCollectionEmpty(pkgEntities)) {
            log.error("pkgEntities is null or empty.");
            return null;
        }

        Map<String, SubLsnPackageEntity> pkgMap = new HashMap<>();
        // 根据name去重
        pkgEntities.stream().filter(entity -> !pkgMap.containsKey(entity.getName())).forEach(entity -> {
            SubLsnPackageEntity replaced = pkgMap.put(entity.getName(), entity);
        });
        return pkgMap;
    }

    /**
     * Splits the written rows by status into a frozen list and an unfreeze list, then sends at
     * most one DMQ message for each.
     */
    private static void updateCILsnStatus(String tenantId, List<SubTenantSeriesEntity> entityList) {
        List<String> frazeList = new ArrayList<>();
        List<String> unFrazeList = new ArrayList<>();
        entityList.forEach(entity -> {
            // Status 8 or 2 goes to the frozen list and status 0 to the unfreeze list. Any other
            // status sends no message.
            if (8 == entity.getStatus() || 2 == entity.getStatus()) {
                frazeList.add(entity.getSeries());
            } else if (0 == entity.getStatus()) {
                unFrazeList.add(entity.getSeries());
            }
        });
        if (!CollectionUtil.isCollectionEmpty(frazeList)) {
            DMQUtil.onUpdateCILsnStatusDmq(tenantId, frazeList, InsightLicenseMsg.InsightLicense.OperType.frozen);
        }
        if (!CollectionUtil.isCollectionEmpty(unFrazeList)) {
            DMQUtil.onUpdateCILsnStatusDmq(tenantId, unFrazeList, InsightLicenseMsg.InsightLicense.OperType.unfreeze);
        }
    }

    /**
     * 更新租户缓存
     *
     * @param tenantId 租户id
     * @param seriesStatusMap 许可证系列状态信息
     */
    public static void updateTenantCache(String tenantId, Map<String, String> seriesStatusMap) {
        ICacheBasic<String, TenantSeriesStatusCacheEntity> tenantLsnCache
                = BranchLicenseMgrServiceProvider.getTenantLsnCache();
        if (null == tenantLsnCache) {
            log.error("tenantLsnCache is null");
            return;
        }

        // A null or empty map clears the whole tenant license cache, covering every tenant and not
        // only tenantId.
        if (CollectionUtil.isMapEmpty(seriesStatusMap)) {
            log.info("TseriesStatusMap is null or empty.");
            tenantLsnCache.clear();
            return;
        }

        log.info("updateTenantCache start, seriesStatusMap size is {}.", seriesStatusMap.size());
        Map<String, TenantSeriesStatusCacheEntity> updateCacheMap = new HashMap<>();
        seriesStatusMap.forEach((series, status) -> {
            TenantSeriesStatusCacheEntity newCacheEntity = new TenantSeriesStatusCacheEntity();
            newCacheEntity.setTenantId(tenantId);
            newCacheEntity.setSeries(series);
            newCacheEntity.setStatus(status);
            // Only adds or overwrites "tenantId#series" keys. Entries for series missing from the
            // map stay in the cache.
            updateCacheMap.put(tenantId + LINKTAG + series, newCacheEntity);
        });

        if (!CollectionUtil.isMapEmpty(updateCacheMap)) {
            // 增加或更新
            tenantLsnCache.putAll(updateCacheMap);
        }
    }

    /**
     * 清空分支许可证状态缓存
     */
    public static void clearBranchStatusCache() {
        // Looks up the cache by its fixed name each time and removes every entry.
        ICacheService cacheService = CacheServiceMgr.getCacheService();
        ICache<String, BranchStatusCacheEntity> cache =
                cacheService.getCache("ac_campus_licensemgr_globallicensestatus");
        cache.clear();
    }

}
