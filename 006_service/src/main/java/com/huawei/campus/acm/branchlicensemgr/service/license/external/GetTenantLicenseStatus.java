/*
 * Decides whether a tenant's license allows a request, returning true for normal. In permanent
 * license mode it checks one shared entry under key "0" in the global license status cache, and
 * fills that entry from the decrypted DB status when it is missing. Otherwise, from 02:00 to 02:30
 * local time it reads the tenant's subscribed series from the DB, and at other times from the
 * tenant series cache, falling back to the DB when the cache is unavailable or returns nothing.
 * Both per-tenant paths end in queryStatus, which applies the same series rules to a
 * series-to-status map.
 */
package com.huawei.campus.acm.branchlicensemgr.service.license.external;

import com.huawei.campus.acm.branchlicensemgr.dao.entity.LicenseModeEntity;
import com.huawei.campus.acm.branchlicensemgr.dao.entity.SubscribeLicenseResourceEntity;
import com.huawei.campus.acm.branchlicensemgr.dao.infinispan.entity.BranchStatusCacheEntity;
import com.huawei.campus.acm.branchlicensemgr.dao.infinispan.entity.TenantSeriesStatusCacheEntity;
import com.huawei.campus.acm.branchlicensemgr.model.lsndto.LsnApplyInputDto;
import com.huawei.campus.acm.branchlicensemgr.service.provider.BranchLicenseMgrServiceProvider;
import com.huawei.campus.acm.branchlicensemgr.service.utils.LicenseUtil;
import com.huawei.campus.cache.interfaces.ICache;
import com.huawei.campus.cache.internal.interfaces.ICacheBasic;
import com.huawei.campus.cache.service.CacheServiceMgr;
import com.huawei.campus.cache.service.ICacheService;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Description: get tenant Licnese status
 */
public final class GetTenantLicenseStatus {
    private static final Logger LOGGER = LoggerFactory.getLogger(GetTenantLicenseStatus.class);

    /**
     * queryStatus treats this series as normal for the whole tenant unless its status is 2, and it
     * is one of the three cache keys read per request.
     */
    private static final String LICENSE_SERIES_L1 = "Common Series";

    private static final int SUB_LSN_COMM_DISABLED = 2;

    private static final String YESTERDAY = "yesterday";

    private static final String PERMANENT = "permanent";

    private static final String PERMANENT_LICENSE_ID = "0";

    private static final String END = "end";

    private static final int THIRTY_MINITE = 30;

    private static final int MINUS_ONE = -1;

    private static final int HOUR_TWO = 2;

    /**
     * Maps each encrypted status string from the DB to its decrypted form, so LicenseUtil.decrypt
     * runs once per distinct value; shared by all threads, and entries are only ever added.
     */
    private static ConcurrentHashMap<String, String> licenseStatusMap = new ConcurrentHashMap<>();

    private GetTenantLicenseStatus() {
    }

    /**
     * The tenant is normal when the tenant license is normal
     *
     * @param input input
     * @return boolean
     * @throws DataAccessException DataAccessException
     */
    public static boolean isTenantLsnStatusNormal(LsnApplyInputDto input) throws DataAccessException {
        // A null mode entity, or any mode other than "permanent", falls through to the per-tenant
        // checks.
        LicenseModeEntity licenseModeEntity = LicenseUtil.getLicenseModeEntity();
        if (null != licenseModeEntity && PERMANENT.equals(licenseModeEntity.getLicenseMode())) {
            return dealPermanentLsnStatus();
        }
        // Both bounds fall on today's date in the default time zone and both ends are inclusive;
        // at 02:10 the DB is read, at 02:31 the cache is used.
        long toStartTime = getKeyTime(null, null);
        long toEndTime = getKeyTime(null, END);
        long curTime = new Date().getTime();
        if (curTime <= toEndTime && curTime >= toStartTime) {
            //凌晨两点到两点半之间直接查询DB
            return queryDb(input);
        } else {
            // 从缓存取状态
            return queryStatusFromCache(input);
        }
    }

    /**
     * Only the cached text "expired" (any case) counts as abnormal, so any other status, including
     * null, yields true; a missing cache or entry goes to queryPermanentDb, which also refills the
     * cache.
     */
    private static boolean dealPermanentLsnStatus() throws DataAccessException {
        ICacheService cacheService = CacheServiceMgr.getCacheService();
        ICache<String, BranchStatusCacheEntity> branchStatusCache = cacheService.getCache(
                "ac_campus_licensemgr_globallicensestatus");
        LOGGER.info("[isTenantLsnStatusNormal] branchStatusCache:{}", branchStatusCache);
        // 如果没有查询到lsn状态缓存,则从数据依次取状态，并放到缓存
        if (null == branchStatusCache) {
            return queryPermanentDb();
        }
        BranchStatusCacheEntity cacheEntity = branchStatusCache.get(PERMANENT_LICENSE_ID);
        if (null == cacheEntity) {
            LOGGER.info("[isTenantLsnStatusNormal]cacheEntity is null");
            return queryPermanentDb();
        }
        LOGGER.info("[isTenantLsnStatusNormal]cacheEntity Status is {}", cacheEntity.getStatus());
        return !("expired".equalsIgnoreCase(cacheEntity.getStatus()));
    }

    private static boolean queryPermanentDb() throws DataAccessException {
        String stat = BranchLicenseMgrServiceProvider.getBranchLsnDBGetApi().getLsnStatus();
        boolean result;
        // A null or empty DB status means no license is loaded, so it returns false without
        // touching the cache.
        if (null != stat && !stat.isEmpty()) {
            String decryptStatus = licenseStatusMap.get(stat);
            if (null == decryptStatus) {
                // A null decrypt result returns false before anything is cached, so the next call
                // tries to decrypt again.
                decryptStatus = LicenseUtil.decrypt(stat);
                if (null == decryptStatus) {
                    LOGGER.error("decrypt license in licenseStatusMap is null.");
                    return false;
                }
                licenseStatusMap.put(stat, decryptStatus);
            }

            BranchStatusCacheEntity cacheEntity = new BranchStatusCacheEntity();
            cacheEntity.setId(PERMANENT_LICENSE_ID);
            // Both "expired" and "revoked_end" are stored as "expired", so dealPermanentLsnStatus
            // later sees a single abnormal value; any other decrypted text is stored as "normal".
            if ("expired".equalsIgnoreCase(decryptStatus) || "revoked_end".equalsIgnoreCase(decryptStatus)) {
                LOGGER.error("License is expired.");
                result = false;
                cacheEntity.setStatus("expired");
            } else {
                LOGGER.debug("License is valid.");
                result = true;
                cacheEntity.setStatus("normal");
            }

            ICacheService cacheService = CacheServiceMgr.getCacheService();
            ICache<String, BranchStatusCacheEntity> branchStatusCache = cacheService.getCache(
                    "ac_campus_licensemgr_globallicensestatus");
            // The computed result is still returned when the cache cannot be obtained; only the
            // refill is skipped.
            if (null == branchStatusCache) {
                LOGGER.info("[isTenantLsnStatusNormal] get branchStatusCache failed");
                return result;
            }
            LOGGER.info("[isTenantLsnStatusNormal] branchStatusCache:{}", branchStatusCache);
            // replace updates an existing entry and putKv adds a new one, so the branch depends on
            // whether the key is already present.
            if (null != branchStatusCache.get(PERMANENT_LICENSE_ID)) {
                LOGGER.info("cache replace sub license : {}", PERMANENT_LICENSE_ID);
                branchStatusCache.replace(PERMANENT_LICENSE_ID, cacheEntity);
            } else {
                LOGGER.info("cache put sub license : {}", PERMANENT_LICENSE_ID);
                branchStatusCache.putKv(PERMANENT_LICENSE_ID, cacheEntity);
            }
        } else {
            LOGGER.error("There's no valid license loaded in system.");
            result = false;
        }
        return result;
    }

    /**
     * Builds a series-to-status map from the tenant's DB rows, where a later row with the same
     * series overwrites an earlier one; a null or empty list returns false, and
     * LicenseUtil.updateTenantCache runs before the map is evaluated.
     */
    private static boolean queryDb(LsnApplyInputDto input) throws DataAccessException {
        List<SubscribeLicenseResourceEntity> resourceEntityList = BranchLicenseMgrServiceProvider
                .getBranchLsnDBQueryApi().queryLsnResourceByTenantId(input.getTenantId());
        if (CollectionUtil.isCollectionEmpty(resourceEntityList)) {
            LOGGER.error("get resource entities failed.");
            return false;
        }
        Map<String, Integer> seriesStatusMap = new HashMap<>();
        for (SubscribeLicenseResourceEntity resourceEntity : resourceEntityList) {
            seriesStatusMap.put(resourceEntity.getSeries(), resourceEntity.getStatus());
        }
        LicenseUtil.updateTenantCache(input.getTenantId());
        return queryStatus(input, seriesStatusMap);
    }

    /**
     * Order matters: a trial or common series not at 2 makes the tenant normal; then the requested
     * series at 8 is abnormal, at any other value but 2 normal; otherwise the result is true only
     * if the requested series is absent. Example: {Common Series=2, X=1} with series X skips rule
     * one, is not 8, is not 2, so true.
     */
    private static boolean queryStatus(LsnApplyInputDto input, Map<String, Integer> seriesStatusMap) {
        if (null == seriesStatusMap || seriesStatusMap.isEmpty()) {
            return false;
        }

        // 2不可用
        if ((seriesStatusMap.containsKey("branchlicensemgr.trial.license")
                && seriesStatusMap.get("branchlicensemgr.trial.license") != SUB_LSN_COMM_DISABLED)
                || (seriesStatusMap.containsKey(LICENSE_SERIES_L1)
                && seriesStatusMap.get(LICENSE_SERIES_L1) != SUB_LSN_COMM_DISABLED)) {
            return true;
        } else if (seriesStatusMap.containsKey(input.getSeriesName())
                && seriesStatusMap.get(input.getSeriesName())
                == 8) {
            // 状态8视为不正常
            return false;
        } else if (seriesStatusMap.containsKey(input.getSeriesName())
                && seriesStatusMap.get(input.getSeriesName()) != SUB_LSN_COMM_DISABLED) {
            return true;
        } else {
            return !seriesStatusMap.containsKey(input.getSeriesName());
        }
    }

    private static boolean queryStatusFromCache(LsnApplyInputDto input) throws DataAccessException {
        // 从缓存取状态
        ICacheBasic<String, TenantSeriesStatusCacheEntity> tenantLsnCache = BranchLicenseMgrServiceProvider.getTenantLsnCache();
        LOGGER.info("[isTenantLsnStatusNormal] tenantLsnCache:{}", tenantLsnCache);
        if (null == tenantLsnCache) {
            LOGGER.info("[isTenantLsnStatusNormal] get tenantLsnCache failed , query from db");
            return queryDb(input);
        }
        // Keys are tenantId#series for the requested, common and trial series; the set collapses
        // them when the requested series is one of the other two.
        Set<String> cacheKeyList = new HashSet<>();
        cacheKeyList.add(input.getTenantId() + "#" + input.getSeriesName());
        cacheKeyList.add(input.getTenantId() + "#" + LICENSE_SERIES_L1);
        cacheKeyList.add(input.getTenantId() + "#" + "branchlicensemgr.trial.license");
        Map<String, TenantSeriesStatusCacheEntity> statusCacheEntityList = tenantLsnCache
                .getAll(cacheKeyList);
        if (null != statusCacheEntityList && !statusCacheEntityList.isEmpty()) {
            Map<String, Integer> seriesStatusMap = new HashMap<>();
            // Map keys come from each entity's own series field, not from the cache key; if every
            // value is null the map stays empty and queryStatus returns false without reading the
            // DB.
            statusCacheEntityList.entrySet().stream()
                    .filter(entry -> null != entry.getValue())
                    .forEach(entry -> {
                        // Integer.parseInt throws NumberFormatException for a non-numeric cached
                        // status.
                        seriesStatusMap.put(entry.getValue().getSeries(),
                                Integer.parseInt(entry.getValue().getStatus()));
                        LOGGER.info("StatusCache Series is {}, status is {}.", entry.getValue().getSeries(),
                                entry.getValue().getStatus());
                    });
            return queryStatus(input, seriesStatusMap);
        } else {
            LOGGER.info("StatusCache is null");
            return queryDb(input);
        }
    }

    /**
     * Returns epoch milliseconds for 02:00:00.000, or 02:30:00.000 when time is "end", on today's
     * date, or the day before when day is "yesterday".
     */
    private static long getKeyTime(String day, String time) {
        Calendar calendar = Calendar.getInstance();
        if (YESTERDAY.equals(day)) {
            calendar.add(Calendar.DATE, MINUS_ONE);
        }
        calendar.set(Calendar.HOUR_OF_DAY, HOUR_TWO);
        if (END.equals(time)) {
            calendar.set(Calendar.MINUTE, THIRTY_MINITE);
        } else {
            calendar.set(Calendar.MINUTE, 0);
        }
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTime().getTime();
    }
}
