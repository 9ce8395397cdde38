package com.huawei.campus.acm.branchlicensemgr.service.task.utils;

import com.huawei.campus.acm.branchlicensemgr.dao.entity.SubscribeLicenseItemEntity;
import com.huawei.campus.acm.branchlicensemgr.dao.entity.SubscribeLicenseResourceEntity;
import com.huawei.campus.acm.branchlicensemgr.dao.infinispan.entity.BranchStatusCacheEntity;
import com.huawei.campus.acm.branchlicensemgr.service.provider.BranchLicenseMgrServiceProvider;
import com.huawei.campus.acm.branchlicensemgr.service.utils.LicenseUtil;
import com.huawei.campus.cache.interfaces.ICache;
import com.huawei.campus.cache.service.CacheServiceMgr;
import com.huawei.campus.cache.service.ICacheService;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Description: license consume handle util class
 *
 */
public final class SubAdminConsumeTaskUtil {
    /**
     * Expiring Day
     */
    public static final int EXPIRING_DAY = 30;

    private static final Logger LOGGER = LoggerFactory.getLogger(SubAdminConsumeTaskUtil.class);

    /**
     * This is used both as the cache key and as the id of the cached entity.
     */
    private static final String SUB_LICENSE_ID = "6";

    private static final String ADMIN_ALL_SERIES = "All";

    /**
     * This stays null until initCacheService runs, and updateCache does nothing while it is null.
     */
    private static ICache<String, BranchStatusCacheEntity> cache;

    /**
     * private constructor
     */
    private SubAdminConsumeTaskUtil() {
    }

    /**
     * Get device series quantity map
     *
     * @param switchRessourceEntityList switchRessourceEntityList
     * @return Device series quantity map
     */
    public static Map<String, Integer> getInitSeriesList(List<SubscribeLicenseItemEntity> switchRessourceEntityList) {
        Map<String, Integer> seriesList = new HashMap<>();
        if (switchRessourceEntityList == null || switchRessourceEntityList.isEmpty()) {
            return seriesList;
        }
        // The first entry per series wins and later duplicates are skipped. The value stored is
        // the item's type, not a count.
        switchRessourceEntityList.stream().filter(switchRessourceEntity ->
            !seriesList.containsKey(switchRessourceEntity.getSeries()))
            .forEach(switchRessourceEntity -> seriesList.put(switchRessourceEntity
                .getSeries(), switchRessourceEntity.getType()));
        return seriesList;
    }

    /**
     * Get existing resource series map
     *
     * @param deviceResources deviceResources
     * @return Existing resource series map
     */
    public static Map<String, String> getCurSeriesList(List<SubscribeLicenseResourceEntity> deviceResources) {
        Map<String, String> curSeriesList = new HashMap<>();
        if (deviceResources == null || deviceResources.isEmpty()) {
            return curSeriesList;
        }
        // The first resource per series wins. Its expiry time is kept as a decimal string of the
        // epoch milliseconds.
        deviceResources.stream().filter(res -> !curSeriesList.containsKey(res.getSeries()))
            .forEach(res -> curSeriesList.put(res.getSeries(), String.valueOf(res.getExpiredTime())));
        return curSeriesList;
    }

    /**
     * Initialize cache service
     */
    public static void initCacheService() {
        ICacheService cacheService = CacheServiceMgr.getCacheService();
        cache = cacheService.getCache(getCacheName());
        LOGGER.info("[BranchLicenseMgrServiceProvider] branchCache:{}", cache);
    }

    /**
     * Get cache name
     *
     * @return Cache name
     */
    private static String getCacheName() {
        String cacheName = "ac_campus_licensemgr_globallicensestatus";
        return cacheName;
    }

    /**
     * Get the number of days between current date and specified date
     *
     * @param validDate valid date
     * @return Number of days(invalid parameter return-1)
     */
    public static long getDayDiffWithCurrent(long validDate) {
        // Zero and negative inputs return -1, so callers can't tell them apart from a date one day
        // in the past.
        if (validDate <= 0) {
            return -1;
        }
        Date currentTime = new Date();
        Calendar calcur = Calendar.getInstance();
        calcur.setTime(currentTime);
        /*
         input current time could be strictly after at 00:00:00,to assure time is 0
         */
        calcur.set(Calendar.SECOND, 0);
        calcur.set(Calendar.MINUTE, 0);
        calcur.set(Calendar.HOUR_OF_DAY, 0);
        Calendar caldes = Calendar.getInstance();
        caldes.setTime(new Date(validDate));
        /*
         input valid date could be any point in that day,so change to some time => 00:00:00
         */
        caldes.set(Calendar.SECOND, 0);
        caldes.set(Calendar.MINUTE, 0);
        caldes.set(Calendar.HOUR_OF_DAY, 0);
        // Both sides are at midnight, so this counts whole calendar days. For example, a date two
        // days ahead gives 2, today gives 0, and yesterday gives -1. Dividing by 1000 first
        // discards the milliseconds that were not zeroed.
        return (caldes.getTime().getTime() / 1000 - calcur.getTime().getTime() / 1000) / 3600 / 24;
    }

    /**
     * remove platform series resource
     *
     * @param deviceResources Device resource list
     */
    public static void removePlatformRes(List<SubscribeLicenseResourceEntity> deviceResources) {
        // Changes the caller's list in place, so the list must be modifiable. Entries of type 0
        // are treated as platform resources.
        deviceResources.removeIf(subscribeLicenseResourceEntity ->
                subscribeLicenseResourceEntity.getType() == 0);
    }

    /**
     * deal normal platform package consume
     *
     * @param platformResource platformResource
     * @throws DataAccessException dataAccessException
     */
    public static void dealNormal(SubscribeLicenseResourceEntity platformResource) throws DataAccessException {
        long expiredTime = platformResource.getExpiredTime();
        // Only a strictly positive day count means still valid. Expiry today, any past date, or an
        // invalid time (-1) falls through and marks the resource expired.
        if (SubAdminConsumeTaskUtil.getDayDiffWithCurrent(expiredTime) > 0) {
            LOGGER.info("[LicenseDailyConsumeTask]demo License is used, The license is still valid, "
                    + "no need to consume.");
            return;
        }
        LOGGER.info("[LicenseDailyConsumeTask]demo License expired.");
        // The status is persisted before the cache is updated and the broadcast is sent, so
        // readers of the cache never see expired ahead of the database.
        platformResource.setStatus(4);
        List<SubscribeLicenseResourceEntity> seriesList = new ArrayList<>();
        seriesList.add(platformResource);
        BranchLicenseMgrServiceProvider.getBranchLsnDBUpdateApi().updateLsn(seriesList);

        // updateCache skips silently when the cache is null, so the cache must be resolved first.
        initCacheService();
        SubAdminConsumeTaskUtil.updateCache();
        sendAllSeriesDmq();
    }

    /**
     * admin send all series dmq
     */
    public static void sendAllSeriesDmq() {
        List<String> adminAllSeries = new ArrayList<>();
        adminAllSeries.add(ADMIN_ALL_SERIES);
        LicenseUtil.onCreateBranchLsnDmq(null, adminAllSeries, 0);
    }

    /**
     * Update cache
     */
    public static void updateCache() {
        LOGGER.info("come to update cache.");
        // The status goes through an encrypt and decrypt round trip before it is stored.
        String licenseStatus = LicenseUtil.encrypt("expired");
        if (null != cache) {
            BranchStatusCacheEntity cacheEntity = changeDataEntity2CacheEntity(LicenseUtil.decrypt(licenseStatus));
            // Replace is used if the key is present, otherwise put, so exactly one entry exists
            // under SUB_LICENSE_ID afterwards.
            if (null != cache.get(SUB_LICENSE_ID)) {
                LOGGER.info("cache replace sub license : {}", SUB_LICENSE_ID);
                cache.replace(SUB_LICENSE_ID, cacheEntity);
            } else {
                LOGGER.info("cache put sub license : {}", SUB_LICENSE_ID);
                cache.putKv(SUB_LICENSE_ID, cacheEntity);
            }
        }
    }

    /**
     * Change data entity to cache entity
     *
     * @param licenseStatus License status
     * @return Data entity
     */
    private static BranchStatusCacheEntity changeDataEntity2CacheEntity(String licenseStatus) {
        BranchStatusCacheEntity cacheEntity = new BranchStatusCacheEntity();
        cacheEntity.setId(SUB_LICENSE_ID);
        cacheEntity.setStatus(licenseStatus);
        return cacheEntity;
    }

    /**
     * Whether common license series exists
     *
     * @param deviceResources Device resource list
     * @return condition
     */
    public static boolean isComLicenseExisted(List<SubscribeLicenseResourceEntity> deviceResources) {
        // Statuses 0 and 5 are the same "normal" pair that isLicenseNormal checks.
        return deviceResources.stream().anyMatch(entity -> entity.getSeries().equals("Common Series")
                && (entity.getStatus() == 0 || entity.getStatus() == 5));
    }

    /**
     * Get common license series
     *
     * @param deviceResources Device resource list
     * @return subscribe license event entity
     */
    public static SubscribeLicenseResourceEntity getComLicense(List<SubscribeLicenseResourceEntity> deviceResources) {
        // Returns the first normal common-series resource, or null if there is none.
        return deviceResources.stream().filter(entity -> entity.getSeries().equals("Common Series")
                && (entity.getStatus() == 0 || entity.getStatus() == 5)).findFirst().orElse(null);
    }

    /**
     * Get all series cost
     *
     * @param devQuantity device series map
     * @return int
     */
    public static int getAllSeriesCost(Map<String, Integer> devQuantity) {
        // A null value fails on unboxing, and a sum beyond the int range wraps without error.
        return devQuantity.values().stream().mapToInt(devNum -> devNum).sum();
    }

    /**
     * Judge format and decrypt arrearsDay
     *
     * @param tenantId   tenant id
     * @param arrearsDay control number
     * @return int
     */
    public static int handleArrearsDay(String tenantId, String arrearsDay) {
        // The admin tenant stores this field encrypted, and other tenants store plain digits. A
        // malformed value throws NumberFormatException.
        if ("00000000-0000-0000-0000-000000000000".equals(tenantId)) {
            return Integer.parseInt(LicenseUtil.decrypt(arrearsDay));
        } else {
            return Integer.parseInt(arrearsDay);
        }
    }

    /**
     * check license is going to expiration
     *
     * @param seriesCost total purchase number
     * @param remain     remain
     * @return boolean
     */
    public static boolean checkExpiring(int seriesCost, long remain) {
        if (0 == seriesCost) {
            return false;
        }
        // This is the days left at the current daily cost. For example, remain 290 with cost 10
        // gives 29, which is expiring, while 300 gives 30, which is not. Division truncates toward
        // zero, so remain -5 with cost 10 gives 0 and also counts as expiring.
        long tempRemainDay = remain / seriesCost;
        return isLicenseExpiring(tempRemainDay);
    }

    /**
     * Current license status is normal
     *
     * @param status license status
     * @return condition
     */
    public static boolean isLicenseNormal(int status) {
        return status == 0 || status == 5;
    }

    /**
     * If license is going to be expired in 1 month
     *
     * @param tempRemainDay remain days
     * @return condition
     */
    private static boolean isLicenseExpiring(long tempRemainDay) {
        // The range is 0 to 29 inclusive. Negative values are excluded.
        return tempRemainDay < EXPIRING_DAY && tempRemainDay >= 0;
    }

    /**
     * get "remain" and "used" value decrypted when tenant is admin, return two values in an array
     *
     * @param tenantId this series's tenantId
     * @param resource this series's resource entity
     * @return long[0]-belongs 'remain', long[1]-belongs 'used'.
     * @throws DataAccessException DataAccessException
     */
    public static long[] getRemainAndUsedHandle(String tenantId,
                                                SubscribeLicenseResourceEntity resource) throws DataAccessException {
        long remain;
        // A missing used value is read as 0. A missing remain value is not defaulted, and the
        // parse failure becomes a DataAccessException.
        long used = 0;
        try {
            if ("00000000-0000-0000-0000-000000000000".equals(tenantId)) {
                remain = LicenseUtil.getDecryptLongValue(resource.getRemain());
                if (null != resource.getUsed()) {
                    used = LicenseUtil.getDecryptLongValue(resource.getUsed());
                }
            } else {
                remain = Long.parseLong(resource.getRemain());
                if (null != resource.getUsed()) {
                    used = Long.parseLong(resource.getUsed());
                }
            }
            // The order is fixed: index 0 holds remain and index 1 holds used.
            return new long[] {remain, used};
        } catch (NumberFormatException e) {
            LOGGER.error("parseLong failed!{}", e.getMessage());
            throw new DataAccessException("parseLong failed");
        }
    }

    /**
     * get seriesCost, compare series between two map
     * each series in device can apply one license resource
     *
     * @param devQuantity device quantity map
     * @param series      current series
     * @return number of license in device match with series
     */
    public static int getSeriesCost(Map<String, Integer> devQuantity, String series) {
        int seriesCost = 0;
        // Returns 0 for an unknown series. Unlike the split variant, this leaves the map
        // unchanged.
        if (devQuantity.containsKey(series)) {
            seriesCost = devQuantity.get(series);
        }
        return seriesCost;
    }

    /**
     * set arrearsDay, according the tenant category different algorithm.
     *
     * @param tenantId    this series's tenantId
     * @param resource    this series's resource entity
     * @param arrearsDay arrearsDay
     */
    public static void arreasDayHandle(String tenantId, SubscribeLicenseResourceEntity resource, int arrearsDay) {
        // This must match the encoding that handleArrearsDay expects when it reads the value back.
        if ("00000000-0000-0000-0000-000000000000".equals(tenantId)) {
            resource.setArrearsDay(LicenseUtil.encrypt(String.valueOf(arrearsDay)));
        } else {
            resource.setArrearsDay(String.valueOf(arrearsDay));
        }
    }

    /**
     * set remain and used, according the tenant category different algorithm.
     *
     * @param tenantId this series's tenantId
     * @param resource this series's resource entity
     * @param remain remain
     * @param used used
     */
    public static void setRemainAndUsedHandle(String tenantId,
                                              SubscribeLicenseResourceEntity resource, long remain, long used) {
        // This must match the encoding that getRemainAndUsedHandle expects when it reads the
        // values back.
        if ("00000000-0000-0000-0000-000000000000".equals(tenantId)) {
            resource.setRemain(LicenseUtil.encrypt(String.valueOf(remain)));
            resource.setUsed(LicenseUtil.encrypt(String.valueOf(used)));
        } else {
            resource.setRemain(String.valueOf(remain));
            resource.setUsed(String.valueOf(used));
        }
    }

    /**
     * Initialize account resource
     *
     * @param date          date
     * @param entry         entry
     * @param tenantId      tenantId
     * @param seriesType    series type
     * @return SubscribeLicenseResourceEntity
     */
    public static SubscribeLicenseResourceEntity createNewResEntity(Date date, Map.Entry<String, Integer> entry,
        String tenantId, int seriesType) {
        int remain = 0;
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        cal.add(Calendar.DATE, 30);
        // A new resource starts in arrears by one day's consumption. For example, a quantity of 8
        // gives remain -8, used 8 and arrears day 1.
        remain -= entry.getValue();
        SubscribeLicenseResourceEntity tempResource = new SubscribeLicenseResourceEntity();
        tempResource.setId(UUID.randomUUID().toString());
        tempResource.setActivationTime(date.getTime());
        // A null tenant is stored as the admin tenant, with encrypted counters.
        if (null == tenantId) {
            tempResource.setArrearsDay(LicenseUtil.encrypt(String.valueOf(1)));
            tempResource.setRemain(LicenseUtil.encrypt(String.valueOf(remain)));
            tempResource.setUsed(LicenseUtil.encrypt(String.valueOf(entry.getValue())));
            tempResource.setTenantId("00000000-0000-0000-0000-000000000000");
        } else {
            tempResource.setArrearsDay(String.valueOf(1));
            tempResource.setTenantId(tenantId);
            tempResource.setRemain(String.valueOf(remain));
            tempResource.setUsed(String.valueOf(entry.getValue()));
        }
        // The expiry is 30 days after the given date.
        tempResource.setExpiredTime(cal.getTime().getTime());
        tempResource.setMode(0);
        tempResource.setSeries(entry.getKey());
        tempResource.setType(seriesType);
        tempResource.setStatus(1);
        return tempResource;
    }
}
