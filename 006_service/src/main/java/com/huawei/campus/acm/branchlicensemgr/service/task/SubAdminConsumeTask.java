/*
 * Runs one daily licence-consumption pass over the subscribed licence resources held under a fixed
 * tenant id. `run` loads those resources and the platform resource, and `licenseConsume` moves the
 * platform resource's status by its expiry distance. `deviceResourceDeduct` then charges each
 * series its reported device count against the resource's remaining quantity, or charges a single
 * common licence when one exists. Per-run lists (`newResources`, `consumeEntities`,
 * `expiredSeries`) collect changes that are persisted in batch afterwards. Series that end at
 * status 2 also push status 2 onto every package series that contains them, with cache updates and
 * notifications.
 */
package com.huawei.campus.acm.branchlicensemgr.service.task;

import com.huawei.campus.acm.branchlicensemgr.constant.MultipleLicenseConstants;
import com.huawei.campus.acm.branchlicensemgr.dao.api.ISubscribeLsnResourceDao;
import com.huawei.campus.acm.branchlicensemgr.dao.entity.ReportConfigEntity;
import com.huawei.campus.acm.branchlicensemgr.dao.entity.SubLsnQuaConsumeEntity;
import com.huawei.campus.acm.branchlicensemgr.dao.entity.SubscribeLicenseItemEntity;
import com.huawei.campus.acm.branchlicensemgr.dao.entity.SubscribeLicenseResourceEntity;
import com.huawei.campus.acm.branchlicensemgr.dao.entity.SubscribeLsnConsumeEntity;
import com.huawei.campus.acm.branchlicensemgr.service.provider.BranchLicenseMgrServiceProvider;
import com.huawei.campus.acm.branchlicensemgr.service.task.utils.SubAdminConsumeTaskUtil;
import com.huawei.campus.acm.branchlicensemgr.service.utils.LicenseSplitUtil;
import com.huawei.campus.acm.branchlicensemgr.service.utils.LicenseUtil;
import com.huawei.campus.acm.branchlicensemgr.service.utils.LicenseUtils;
import com.huawei.campus.acm.branchlicensemgr.service.utils.MultipleLicenseUtils;
import com.huawei.campus.core.utils.spring.SpringBeanFactory;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.common.CommunicateException;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * All per-run state lives in the mutable fields below, which `deviceResourceDeduct` re-creates on
 * each run, so two concurrent runs on one instance would overwrite each other's lists.
 */
public class SubAdminConsumeTask {
    private static final Logger LOGGER = LoggerFactory.getLogger(SubAdminConsumeTask.class);
    /**
     * Serves as a day window in three places: the expiry-distance bands in `licenseConsume`, the
     * arrears-day limit that turns a series to status 2, and the gap between expiry and
     * unavailability.
     */
    private static final int EXPIRING_DAY = 30;
    /**
     * Consumption records gathered during the run and inserted in one batch by
     * `insertLsnConsumeRecord`.
     */
    private List<SubscribeLsnConsumeEntity> consumeEntities;
    /**
     * Every resource whose state changed in this run, including newly created ones and package
     * resources forced to status 2; it is persisted in one `updateLsn` call.
     */
    private List<SubscribeLicenseResourceEntity> newResources;
    /**
     * Device count per series, derived from the stored quota-consume entities; an empty map
     * switches the run to the no-device path.
     */
    private Map<String, Integer> deviceQuantity;
    /**
     * One timestamp shared by all records and expiry calculations of a run, so every entry of a
     * run carries the same time.
     */
    private Date consumeDate;
    /**
     * Series that reached status 2 in this run; `expiredSeriesHandle` uses it to cascade that
     * status to their packages.
     */
    private List<String> expiredSeries;
    /**
     * Maps a package series to the list of series it contains; `expiredSeriesHandle` searches it
     * both by value and by key.
     */
    private final Map<String, List<String>> pkgSeriesMap;

    SubAdminConsumeTask(Map<String, List<String>> pkgSeriesMap) {
        this.pkgSeriesMap = pkgSeriesMap;
    }

    /**
     *  task相关处理
     *
     * @throws DataAccessException 查询异常
     * @throws CommunicateException 内部异常
     * @throws ParseException 日期格式化异常
     */
    public void run() throws DataAccessException, CommunicateException, ParseException {
        LOGGER.info("start SubAdminConsumeTask");
        List<SubscribeLicenseResourceEntity> deviceResources = BranchLicenseMgrServiceProvider.getBranchLsnDBQueryApi()
                .queryLsnResourceByTenantId("00000000-0000-0000-0000-000000000000");
        // The list is handed to `removePlatformRes` before consumption, and the platform resource
        // is then fetched separately for status handling.
        SubAdminConsumeTaskUtil.removePlatformRes(deviceResources);
        SubscribeLicenseResourceEntity platformResource = BranchLicenseMgrServiceProvider.getBranchLsnDBGetApi()
                .getPlatformResource();
        // Without a platform resource nothing is charged and the fiscal update is skipped as well.
        if (platformResource == null) {
            LOGGER.error("[LicenseDailyConsumeTask]No license resource, no need to calculate license.");
            return;
        }
        // Runs before the fiscal check, so an exception from consumption also prevents the report
        // config update.
        licenseConsume(deviceResources, platformResource);
        List<ReportConfigEntity> reportConfigs = BranchLicenseMgrServiceProvider.getBranchLsnDBGetAllApi()
                .getAllReportConfig();
        if (!CollectionUtil.isCollectionEmpty(reportConfigs)) {
            ReportConfigEntity reportConfig = reportConfigs.get(0);
            if (reportConfig.getFiscal() != LicenseUtil.fiscalAutoUpdate(String.valueOf(reportConfig.getFiscal()))) {
                reportConfig.setFiscal(LicenseUtil.fiscalAutoUpdate(String.valueOf(reportConfig.getFiscal())));
                BranchLicenseMgrServiceProvider.getBranchReportConfigDaoImpl().updateReportConfig(reportConfig);
            }
        }
    }

    private void licenseConsume(List<SubscribeLicenseResourceEntity> deviceResources,
                                SubscribeLicenseResourceEntity platformResource)
            throws DataAccessException, CommunicateException, ParseException {
        // Statuses 4 and 3 end the run here, so no device consumption happens for them; status 4
        // only refreshes caches and sends the all-series message.
        if (platformResource.getStatus() == 4) {
            LOGGER.info("[LicenseDailyConsumeTask]demo or comm License expired.");
            SubAdminConsumeTaskUtil.initCacheService();
            SubAdminConsumeTaskUtil.updateCache();
            SubAdminConsumeTaskUtil.sendAllSeriesDmq();
            return;
        }
        if (platformResource.getStatus() == 3) {
            SubAdminConsumeTaskUtil.dealNormal(platformResource);
            return;
        }
        LOGGER.info("[LicenseDailyConsumeTask]comm License disabled.");
        // Worked bands for the day difference d: −10 gives status 1, −30 or lower gives status 2,
        // 0 to 30 gives status 5, and above 30 leaves the status untouched. Caches are refreshed
        // only for statuses 1 and 2.
        long expiredTime = platformResource.getExpiredTime();
        long dayDiffWithCurrent = SubAdminConsumeTaskUtil.getDayDiffWithCurrent(expiredTime);
        if (dayDiffWithCurrent < 0 && dayDiffWithCurrent > -EXPIRING_DAY) {
            platformResource.setStatus(1);
            List<SubscribeLicenseResourceEntity> seriesList = new ArrayList<>();
            seriesList.add(platformResource);
            BranchLicenseMgrServiceProvider.getBranchLsnDBUpdateApi().updateLsn(seriesList);
            SubAdminConsumeTaskUtil.initCacheService();
            SubAdminConsumeTaskUtil.updateCache();
        } else if (dayDiffWithCurrent <= -EXPIRING_DAY) {
            platformResource.setStatus(2);
            List<SubscribeLicenseResourceEntity> seriesList = new ArrayList<>();
            seriesList.add(platformResource);
            BranchLicenseMgrServiceProvider.getBranchLsnDBUpdateApi().updateLsn(seriesList);
            SubAdminConsumeTaskUtil.initCacheService();
            SubAdminConsumeTaskUtil.updateCache();
        } else if (dayDiffWithCurrent <= EXPIRING_DAY) {
            platformResource.setStatus(5);
            List<SubscribeLicenseResourceEntity> seriesList = Collections.singletonList(platformResource);
            BranchLicenseMgrServiceProvider.getBranchLsnDBUpdateApi().updateLsn(seriesList);
        }
        // Device consumption follows for every status other than 3 and 4, whichever band applied
        // above.
        deviceResourceDeduct(deviceResources);
    }

    private void deviceResourceDeduct(List<SubscribeLicenseResourceEntity> deviceResources)
            throws ParseException, CommunicateException, DataAccessException {
        List<SubLsnQuaConsumeEntity> quaConsumeEntities = BranchLicenseMgrServiceProvider
                .getBranchLsnDBQueryAllApi().queryAllQuaConsumeEntities();
        // Starts as an empty map so a missing or empty quota list still reaches the no-device
        // branch rather than a null check.
        deviceQuantity = new HashMap<>();
        if (!CollectionUtil.isCollectionEmpty(quaConsumeEntities)) {
            deviceQuantity = LicenseUtil.getSunmDeviceInfo(quaConsumeEntities);
        }
        // The fields are reset here, so every later helper in the run depends on this method
        // having been entered first.
        consumeDate = new Date();
        consumeEntities = new ArrayList<>();
        newResources = new ArrayList<>();
        expiredSeries = new ArrayList<>();
        if (deviceQuantity.isEmpty()) {
            LOGGER.debug("[LicenseDailyConsumeTask]cal without device.");
            // With no devices nothing is subtracted; only arrears and clearing of expiry times
            // apply, then changes are saved and expired series cascade to their packages.
            consumeWithoutDevice(deviceResources, "00000000-0000-0000-0000-000000000000");
            BranchLicenseMgrServiceProvider.getBranchLsnDBUpdateApi().updateLsn(newResources);
            if (!expiredSeries.isEmpty()) {
                expiredSeriesHandle();
            }
            return;
        }
        // A common licence takes precedence: when one exists, per-series charging and new-resource
        // creation are both skipped.
        if (SubAdminConsumeTaskUtil.isComLicenseExisted(deviceResources)) {
            consumeComLicense(deviceResources);
            return;
        }
        List<SubscribeLicenseItemEntity> items = BranchLicenseMgrServiceProvider.getBranchLsnDBGetAllApi()
                .getAllItems();
        Map<String, Integer> initSeriesList = SubAdminConsumeTaskUtil.getInitSeriesList(items);
        // An empty initial-series map aborts the run before anything is written, so neither
        // `newResources` nor the consume records are saved.
        if (initSeriesList.isEmpty()) {
            LOGGER.error("[LicenseDailyConsumeTask]get init license data failed.");
            return;
        }
        // Captured before charging so `sendExpireTimeDmq` can compare the old values with the
        // post-charge expiry times.
        Map<String, String> cursSeriesList = SubAdminConsumeTaskUtil.getCurSeriesList(deviceResources);
        Set<Map.Entry<String, Integer>> entrySet = deviceQuantity.entrySet();
        Iterator<Map.Entry<String, Integer>> iterator = entrySet.iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, Integer> entry = iterator.next();
            if (!initSeriesList.containsKey(entry.getKey())) {
                LOGGER.error("[LicenseDailyConsumeTask]This kind of resource don't exist in inital data.{}",
                        entry.getKey());
                continue;
            }
            // A new resource is created only for a series that has no current resource and a
            // non-zero count, and is not covered by a valid older combined series. Its full device
            // count is recorded as consumed for this day.
            if (!cursSeriesList.containsKey(entry.getKey()) && 0 != entry.getValue()
                    && !MultipleLicenseUtils.isOldSeriesExistAndValid(entry.getKey(), deviceResources)) {
                SubscribeLicenseResourceEntity resource = SubAdminConsumeTaskUtil.createNewResEntity(consumeDate,
                        entry, null, initSeriesList.get(entry.getKey()));
                newResources.add(resource);
                recordConsumeEntitys(entry, consumeDate);
            }
        }
        // Charges existing resources after new ones were queued; both end up in the single
        // `updateLsn` that follows.
        calConsume(deviceResources);
        BranchLicenseMgrServiceProvider.getBranchLsnDBUpdateApi().updateLsn(newResources);
        sendExpireTimeDmq(cursSeriesList);
    }

    private void expiredSeriesHandle() throws DataAccessException {
        Set<String> updateSeriesSet = new HashSet<>();
        // Series from the old LANWAN list never cascade. Every other series adds each package key
        // whose member list contains it, and the set collapses packages reached from several
        // series.
        expiredSeries.stream().filter(series -> !MultipleLicenseConstants.getOldLanwanSeries().contains(series))
                .forEach(series -> {
                    Iterator<Map.Entry<String, List<String>>> entries = pkgSeriesMap.entrySet().iterator();
                    while (entries.hasNext()) {
                        Map.Entry<String, List<String>> entry = entries.next();
                        if (entry.getValue().contains(series)) {
                            updateSeriesSet.add(entry.getKey());
                        }
                    }
                });
        if (!CollectionUtil.isCollectionEmpty(updateSeriesSet)) {
            ISubscribeLsnResourceDao subscribeLsnResourceDao = (ISubscribeLsnResourceDao) SpringBeanFactory
                    .getBean(ISubscribeLsnResourceDao.class);
            List<SubscribeLicenseResourceEntity> updateEntities = subscribeLsnResourceDao
                    .queryResourceByLicenseSeries(new ArrayList<>(updateSeriesSet));
            if (!CollectionUtil.isCollectionEmpty(updateEntities)) {
                // All resources of the affected package series are forced to status 2 and saved
                // together. Each tenant is then notified with that package's member series list
                // from `pkgSeriesMap`.
                updateEntities.forEach(entity -> entity.setStatus(2));
                subscribeLsnResourceDao.updateLsn(updateEntities);
                for (SubscribeLicenseResourceEntity updateEntity : updateEntities) {
                    LicenseUtil.onCreateBranchLsnDmq(updateEntity.getTenantId(),
                            pkgSeriesMap.get(updateEntity.getSeries()), 0);
                }
            }
        }
    }

    private void consumeComLicense(List<SubscribeLicenseResourceEntity> deviceResources)
            throws DataAccessException {
        // A null result means no common licence could be found, and nothing is written.
        SubscribeLicenseResourceEntity comLicesenEntity = getSubscribeLicenseResourceEntity(deviceResources);
        if (comLicesenEntity == null) {
            return;
        }
        newResources.add(comLicesenEntity);
        // The common licence is saved on its own, because this path returns without reaching the
        // saves at the end of `deviceResourceDeduct`.
        BranchLicenseMgrServiceProvider.getBranchLsnDBUpdateApi().updateLsn(newResources);
        String currTime = String.valueOf(comLicesenEntity.getExpiredTime());
        if (!currTime.equals(String.valueOf(comLicesenEntity.getExpiredTime()))) {
            Map<String, String> map = new HashMap<>();
            map.put("All", currTime);
            LicenseUtil.onCreatLsnExpireDmq(comLicesenEntity.getTenantId(), map, 1);
        }
        // Entries without a tenant id are skipped. When a series appears twice, the later entry's
        // status wins because of the merge function.
        Map<String, String> updateMap = newResources.stream().filter(entity -> null != entity.getTenantId()).collect(
                Collectors.toMap(SubscribeLicenseResourceEntity::getSeries,
                        entity -> String.valueOf(entity.getStatus()), (oldValue, newValue) -> newValue));
        LicenseUtil.updateTenantCache(comLicesenEntity.getTenantId(), updateMap);
        LicenseUtil.updateSubTenantSeriesCache(comLicesenEntity.getTenantId(), updateMap);
        // Records exist only when a non-zero cost was charged in
        // `getSubscribeLicenseResourceEntity`.
        if (!consumeEntities.isEmpty()) {
            BranchLicenseMgrServiceProvider.getBranchLsnDBSaveApi().insertLsnConsumeRecord(consumeEntities);
        }
    }

    private SubscribeLicenseResourceEntity getSubscribeLicenseResourceEntity(
            List<SubscribeLicenseResourceEntity> deviceResources) {
        SubscribeLicenseResourceEntity comLicesenEntity = SubAdminConsumeTaskUtil.getComLicense(deviceResources);
        if (null == comLicesenEntity) {
            LOGGER.info("comLicesenEntity is null.");
            return null;
        }
        // A missing arrears value counts as 0 days; a stored value is decrypted before use.
        String arreasDayStr = comLicesenEntity.getArrearsDay();
        int arrearsDay = null == arreasDayStr ? 0 : LicenseUtil.getDecryptValue(arreasDayStr);
        LOGGER.debug("[LicenseDailyConsumeTask]arrears series {}, arrears day {}", comLicesenEntity.getSeries(),
                arrearsDay);
        long remain = LicenseUtil.getDecryptLongValue(comLicesenEntity.getRemain());
        long used = null == comLicesenEntity.getUsed() ? 0 : LicenseUtil.getDecryptLongValue(comLicesenEntity.getUsed())
                .longValue();
        // One cost summed over all series is taken from the shared remaining quantity. Example:
        // remain 100 and a cost of 10 leave 90, and status becomes 5 or 0 depending on
        // `checkExpiring`.
        int seriesCost = SubAdminConsumeTaskUtil.getAllSeriesCost(deviceQuantity);
        LOGGER.info("seriesCost:{}", seriesCost);
        remain -= seriesCost;
        int status = SubAdminConsumeTaskUtil.checkExpiring(seriesCost, remain) ? 5 : 0;
        // When remain reaches 0 or below, status 2 replaces that result and the encrypted arrears
        // counter grows by one, e.g. 3 becomes 4.
        if (remain <= 0) {
            status = 2;
            comLicesenEntity.setArrearsDay(LicenseUtil.encrypt(String.valueOf(++arrearsDay)));
        }
        comLicesenEntity.setStatus(status);
        // Remain and used are written back only when something was charged. With zero cost and a
        // normal status, the expiry is reset to 0 unless a max-day flag is set.
        if (0 != seriesCost) {
            used += seriesCost;
            updateExpireTime(comLicesenEntity, remain, used, seriesCost, status);
            recordCommonConsumeEntity(comLicesenEntity.getTenantId(), seriesCost, consumeDate);
        } else if (SubAdminConsumeTaskUtil.isLicenseNormal(status)) {
            if (null == comLicesenEntity.getMaxDayFlag()) {
                comLicesenEntity.setExpiredTime(0L);
            }
        }
        return comLicesenEntity;
    }

    /**
     * Callers pass a non-zero `seriesCost`, which keeps the division below from dividing by zero.
     */
    private void updateExpireTime(SubscribeLicenseResourceEntity comLicesenEntity, long remain,
                                  long usedNum, int seriesCost, int status) {
        comLicesenEntity.setRemain(LicenseUtil.encrypt(String.valueOf(remain)));
        comLicesenEntity.setUsed(LicenseUtil.encrypt(String.valueOf(usedNum)));
        // Remain and used are always saved encrypted, but the expiry time moves only for a normal
        // status.
        if (!SubAdminConsumeTaskUtil.isLicenseNormal(status)) {
            return;
        }
        // Whole days left, truncated. Example: remain 90 and a cost of 10 give 9 days, so the
        // expiry is the run time plus 9 × 86,400,000 ms.
        long remainDay = remain / seriesCost;
        long curTime = consumeDate.getTime();
        // one day in milliseconds
        long addMillSeconds = 86400000L * remainDay;
        // With the max-day flag, the earlier of the computed time and activation time plus 180
        // days is kept.
        if (null != comLicesenEntity.getMaxDayFlag()) {
            // capped at 180 days after activation
            comLicesenEntity.setExpiredTime(Math.min((comLicesenEntity.getActivationTime()
                    + 15552000000L), (curTime + addMillSeconds)));
        } else {
            comLicesenEntity.setExpiredTime(curTime + addMillSeconds);
        }
    }

    private void recordCommonConsumeEntity(String tenantId, int deviceNum, Date date) {
        LOGGER.info("[LicenseDailyConsumeTask]device num is {}.", deviceNum);
        SubscribeLsnConsumeEntity consume = new SubscribeLsnConsumeEntity();
        consume.setId(UUID.randomUUID().toString());
        // A single aggregate record under a fixed series label rather than one record per series.
        consume.setSeries("Common Series");
        consume.setTime(date.getTime());
        consume.setTenantId(tenantId);
        consume.setNum(deviceNum);
        consume.setConsumeType(1);
        consumeEntities.add(consume);
    }

    /**
     * A series is reported when it is absent from the original map, or when its new expiry string
     * differs from the stored value. The message carries a null tenant id.
     */
    private void sendExpireTimeDmq(Map<String, String> original) throws DataAccessException {
        Map<String, String> changed = new HashMap<>();
        for (SubscribeLicenseResourceEntity entity : newResources) {
            String res = entity.getSeries();
            String expireTime = String.valueOf(entity.getExpiredTime());
            if (original.containsKey(res)) {
                if (!expireTime.equals(original.get(res))) {
                    changed.put(res, expireTime);
                }
            } else {
                changed.put(res, expireTime);
            }
        }
        LicenseUtil.onCreatLsnExpireDmq(null, changed, 1);
        // Consume records are inserted before the package cascade, so records are saved even if
        // the cascade later throws.
        if (!consumeEntities.isEmpty()) {
            BranchLicenseMgrServiceProvider.getBranchLsnDBSaveApi().insertLsnConsumeRecord(consumeEntities);
        }
        if (!expiredSeries.isEmpty()) {
            expiredSeriesHandle();
        }
    }

    private void calConsume(List<SubscribeLicenseResourceEntity> deviceResources)
            throws ParseException, DataAccessException {
        // Combined-licence series are split off so that an old series and its two replacements are
        // charged once, not separately.
        List<SubscribeLicenseResourceEntity> multipleLicenseResource = deviceResources.stream()
                .filter(resource -> MultipleLicenseUtils.isMultipleLicenseSeries(resource.getSeries()))
                .collect(Collectors.toList());
        // This mutates the caller's list, and the line `addAll` below puts the leftover
        // combined-licence resources back at the end of that list.
        deviceResources.removeAll(multipleLicenseResource);
        for (Map.Entry<String, Map<String, String>> entry : MultipleLicenseUtils
                .getOldNewSeriesMap().entrySet()) {
            String oldLanwanSeries = entry.getKey();
            String lanOnlySeries = entry.getValue()
                    .get("LAN-only");
            String lanwanSeries = entry.getValue()
                    .get("LANWAN Convergence");
            // Only when a valid old series exists are the old, LAN-only and LANWAN resources all
            // withdrawn from normal processing. The old resource then pays the sum of both new
            // series' device costs, e.g. 4 + 6 = 10.
            SubscribeLicenseResourceEntity validOldSeriesResource = LicenseUtils
                    .getValidSeries(oldLanwanSeries, multipleLicenseResource);
            if (null != validOldSeriesResource) {
                SubscribeLicenseResourceEntity validLanSeriesResource = LicenseUtils
                        .getValidSeries(lanOnlySeries, multipleLicenseResource);
                SubscribeLicenseResourceEntity validLanwanSeriesResource = LicenseUtils
                        .getValidSeries(lanwanSeries, multipleLicenseResource);
                multipleLicenseResource.remove(validOldSeriesResource);
                multipleLicenseResource.remove(validLanSeriesResource);
                multipleLicenseResource.remove(validLanwanSeriesResource);
                int cost = SubAdminConsumeTaskUtil.getSeriesCost(deviceQuantity, lanOnlySeries)
                        + SubAdminConsumeTaskUtil.getSeriesCost(deviceQuantity, lanwanSeries);
                handleAbleLicense(validOldSeriesResource, "00000000-0000-0000-0000-000000000000", cost);
            }
        }
        deviceResources.addAll(multipleLicenseResource);
        for (SubscribeLicenseResourceEntity resource : deviceResources) {
            // Resources already at status 2 are not charged; they are only queued for saving and
            // for the package cascade.
            if (resource.getStatus() == 2) {
                expiredSeries.add(resource.getSeries());
                newResources.add(resource);
                continue;
            }
            handleAbleLicense(resource, "00000000-0000-0000-0000-000000000000");
        }
    }

    private void handleAbleLicense(SubscribeLicenseResourceEntity resource,
                                   String tenantId) throws DataAccessException {
        handleAbleLicense(resource, tenantId, null);
    }

    private void handleAbleLicense(SubscribeLicenseResourceEntity resource,
                                   String tenantId, Integer cost) throws DataAccessException {
        // Starts at status 0, becomes 5 when `checkExpiring` reports expiring, and may then be
        // replaced by the arrears logic in `getResourceStatus`.
        int status = 0;
        int arrearsDay = 0;
        if (null != resource.getArrearsDay()) {
            arrearsDay = SubAdminConsumeTaskUtil.handleArrearsDay(tenantId, resource.getArrearsDay());
        }
        LOGGER.debug("[LicenseDailyConsumeTask]arrears series {}, arrears day {}", resource.getSeries(),
                arrearsDay);
        // Remain and used come back as a two-element array in the order remain, used.
        long[] arr = SubAdminConsumeTaskUtil.getRemainAndUsedHandle(tenantId, resource);
        long remain = arr[0];
        long used = arr[1];
        // The explicit cost from the combined-series path overrides the per-series device cost.
        int seriesCost = cost != null ? cost
                : SubAdminConsumeTaskUtil.getSeriesCost(deviceQuantity, resource.getSeries());
        remain -= seriesCost;
        if (SubAdminConsumeTaskUtil.checkExpiring(seriesCost, remain)) {
            status = 5;
        }
        status = getResourceStatus(status, resource, tenantId, arrearsDay, remain);
        resource.setStatus(status);
        // Status 2 leaves remain and used unchanged, so an expired series does not go further into
        // deficit.
        if (status != 2) {
            if (0 != seriesCost) {
                used += seriesCost;
                SubAdminConsumeTaskUtil.setRemainAndUsedHandle(tenantId, resource, remain, used);
                if (SubAdminConsumeTaskUtil.isLicenseNormal(status)) {
                    setTimeInfo(resource, remain, seriesCost);
                }
                // A consume record is written for any non-zero charge, whether or not the expiry
                // time was moved.
                insertConsumeEntity(resource.getSeries(), seriesCost, consumeDate);
            } else if (SubAdminConsumeTaskUtil.isLicenseNormal(status)) {
                resource.setExpiredTime(0);
            }
        }
        // Every handled resource is queued for saving; status 2 also disables every package
        // containing this series.
        newResources.add(resource);
        if (2 == resource.getStatus()) {
            dealDisablleSeriesPackage(resource);
        }
    }

    private void setTimeInfo(SubscribeLicenseResourceEntity resource, long remain, int seriesCost) {
        // Example: remain 25 and a cost of 10 give 2 whole days. The expiry is the run time plus 2
        // days, and the unavailable time is 30 days after that.
        long remainDay = remain / seriesCost;
        long curTime = consumeDate.getTime();
        long addMillSeconds = 86400000L * remainDay;
        // `Math.addExact` throws `ArithmeticException` instead of wrapping if the sum overflows a
        // long.
        long expireTime = Math.addExact(curTime, addMillSeconds);
        resource.setExpiredTime(expireTime);
        LOGGER.info("resource is {}, expireTime is {}, curTime is {}, series cost is {}, remain is {}",
                resource.getSeries(), expireTime, curTime, seriesCost, remain);
        // unavailable 30 days after expiry
        resource.setUnavailableTime(Math.addExact(expireTime, 2592000000L));
    }

    private int getResourceStatus(int status, SubscribeLicenseResourceEntity resource, String tenantId,
                                  int arrearsDay, long remain) {
        int licenseStatus = status;
        int arrayDay = arrearsDay;
        // A resource already at status 1 stays there until its arrears count passes 30, and this
        // overrides the 0 or 5 computed earlier. Example: 30 stored days become 31, which gives
        // status 2 and queues the package cascade.
        if (resource.getStatus() == 1) {
            if (++arrayDay > EXPIRING_DAY) {
                expiredSeries.add(resource.getSeries());
                licenseStatus = 2;
            } else {
                licenseStatus = 1;
            }
            SubAdminConsumeTaskUtil.arreasDayHandle(tenantId, resource, arrayDay);
        } else {
            // For any other previous status, only a negative remain changes the status. A remain
            // of exactly 0 keeps it, unlike the common-licence path, where 0 already means status
            // 2.
            licenseStatus = getStatus(resource, tenantId, licenseStatus, arrayDay, remain);
        }
        return licenseStatus;
    }

    private int getStatus(SubscribeLicenseResourceEntity resource, String tenantId, int status,
                          int arrearsDay, long remain) {
        int remainStatus = status;
        int day = arrearsDay;
        // Moving into status 1 stamps the expiry as the run time and the unavailable time as 30
        // calendar days later, and adds one arrears day.
        if (remain < 0) {
            remainStatus = 1;
            day++;
            Calendar cal = Calendar.getInstance();
            cal.setTime(consumeDate);
            Date expiredTime = cal.getTime();
            cal.add(Calendar.DATE, EXPIRING_DAY);
            Date unavailableTime = cal.getTime();
            LOGGER.info("[LicenseDailyConsumeTask]expiredTime {},UnavailableTime {}, status {}",
                    expiredTime, unavailableTime, status);
            resource.setExpiredTime(expiredTime.getTime());
            resource.setUnavailableTime(unavailableTime.getTime());
            SubAdminConsumeTaskUtil.arreasDayHandle(tenantId, resource, day);
        }
        return remainStatus;
    }

    private void insertConsumeEntity(String series, int seriesCost, Date date) {
        SubscribeLsnConsumeEntity consume = new SubscribeLsnConsumeEntity();
        consume.setId(UUID.randomUUID().toString());
        consume.setSeries(series);
        consume.setTime(date.getTime());
        consume.setTenantId("00000000-0000-0000-0000-000000000000");
        consume.setNum(seriesCost);
        consume.setConsumeType(1);
        consumeEntities.add(consume);
    }

    private void recordConsumeEntitys(Map.Entry<String, Integer> entry, Date date) {
        SubscribeLsnConsumeEntity consume = new SubscribeLsnConsumeEntity();
        consume.setId(UUID.randomUUID().toString());
        consume.setSeries(entry.getKey());
        consume.setTime(date.getTime());
        consume.setTenantId("00000000-0000-0000-0000-000000000000");
        consume.setNum(entry.getValue());
        consume.setConsumeType(1);
        consumeEntities.add(consume);
    }

    /**
     * Each call adds one arrears day and saves it encrypted or as plain text depending on the
     * tenant id. A result above 30 gives status 2 and queues the series for the package cascade.
     */
    private void continueConsume(SubscribeLicenseResourceEntity resource,
                                 String tenantId) throws DataAccessException {
        int arrearsDay = 0;
        try {
            if ("00000000-0000-0000-0000-000000000000".equals(tenantId)) {
                if (null != resource.getArrearsDay()) {
                    arrearsDay = LicenseUtil.getDecryptValue(resource.getArrearsDay());
                }
                resource.setArrearsDay(LicenseUtil.encrypt(String.valueOf(++arrearsDay)));
            } else {
                if (null != resource.getArrearsDay()) {
                    arrearsDay = Integer.parseInt(resource.getArrearsDay());
                }
                resource.setArrearsDay(String.valueOf(++arrearsDay));
            }
            if (arrearsDay > EXPIRING_DAY) {
                expiredSeries.add(resource.getSeries());
                resource.setStatus(2);
            }
        } catch (NumberFormatException e) {
            LOGGER.error("parseInt failed!{}", e.getMessage());
            throw new DataAccessException("parseInt failed");
        }
    }

    private void consumeWithoutDevice(List<SubscribeLicenseResourceEntity> deviceResources,
                                      String tenantId) throws DataAccessException {
        // A null list is tolerated here, leaving `newResources` empty for the caller's save.
        if (null != deviceResources) {
            for (SubscribeLicenseResourceEntity resource : deviceResources) {
                // With no devices, status 1 only accumulates arrears, status 0 has both times
                // cleared to 0, and any other status is saved unchanged.
                if (resource.getStatus() == 1) {
                    continueConsume(resource, tenantId);
                } else if (resource.getStatus() == 0) {
                    resource.setExpiredTime(0);
                    resource.setUnavailableTime(0);
                }
                newResources.add(resource);
                if (2 == resource.getStatus()) {
                    dealDisablleSeriesPackage(resource);
                }
            }
        }
    }

    private List<SubscribeLicenseResourceEntity> dealPkgDisable(SubscribeLicenseResourceEntity resource)
            throws DataAccessException {
        List<String> pkgList = new ArrayList<>();
        // This reads the package map from `LicenseSplitUtil` rather than the `pkgSeriesMap` field
        // passed to the constructor.
        for (Map.Entry<String, List<String>> stringListEntry : LicenseSplitUtil.getPkgSeriesMap().entrySet()) {
            if (stringListEntry.getValue().contains(resource.getSeries())) {
                pkgList.add(stringListEntry.getKey());
            }
        }
        // When no package contains the series, an empty list is returned and no DAO query is made.
        if (pkgList.isEmpty()) {
            return Collections.emptyList();
        }
        ISubscribeLsnResourceDao subscribeLsnResourceDao = (ISubscribeLsnResourceDao) SpringBeanFactory
                .getBean(ISubscribeLsnResourceDao.class);
        List<SubscribeLicenseResourceEntity> subscribeLicenseResourceEntities = subscribeLsnResourceDao
                .queryResourceByTenantIdAndSeriesList(null, pkgList);
        if (!CollectionUtil.isCollectionEmpty(subscribeLicenseResourceEntities)) {
            for (SubscribeLicenseResourceEntity subscribeLicenseResourceEntity : subscribeLicenseResourceEntities) {
                subscribeLicenseResourceEntity.setStatus(2);
            }
        }
        return subscribeLicenseResourceEntities;
    }

    private void dealDisablleSeriesPackage(SubscribeLicenseResourceEntity resource) throws DataAccessException {
        List<SubscribeLicenseResourceEntity> disablePackages = dealPkgDisable(resource);
        // Disabled packages join `newResources` for the batch save. Each one also updates both
        // tenant caches and sends its own notification right away, before that save happens.
        if (!CollectionUtil.isCollectionEmpty(disablePackages)) {
            newResources.addAll(disablePackages);
            for (SubscribeLicenseResourceEntity disablePackage : disablePackages) {
                Map<String, String> updateMap = new HashMap<>();
                updateMap.put(disablePackage.getSeries(), String.valueOf(2));
                LicenseUtil.updateTenantCache(disablePackage.getTenantId(), updateMap);
                LicenseUtil.updateSubTenantSeriesCache(disablePackage.getTenantId(), updateMap);
                LicenseUtil.onCreateBranchLsnDmq(disablePackage.getTenantId(),
                        Collections.singletonList(disablePackage.getSeries()), 0);
            }
        }
    }
}
