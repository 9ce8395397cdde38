/*
 * Runs the daily licence deduction for each sub tenant: each tenant's device counts per series are
 * taken from its subscribed licence resources' remaining quantity, and each resource's status,
 * expiry and arrears days are recomputed. run loads tenants, device quantities and resources once,
 * then tenantConsumeTask walks the tenants. For each tenant it resets the per-tenant fields
 * (deviceQuantity, consumeDate, newResources, expiredSeries, consumeEntities) that the helper
 * methods read and fill. For each tenant, changed resources are written back, status caches
 * refreshed, consume records inserted, and messages sent for changed expiry times and expired
 * series. Records from every tenant are also collected and passed to a TenantSplitConsumeTask
 * after the loop, so the helpers only work inside that per-tenant loop.
 */
package com.huawei.campus.acm.branchlicensemgr.service.task;

import com.huawei.bsp.remoteservice.exception.InnerServiceBusinessException;
import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.campus.acm.branchlicensemgr.constant.MultipleLicenseConstants;
import com.huawei.campus.acm.branchlicensemgr.dao.api.ISubLsnDisableStrategyDao;
import com.huawei.campus.acm.branchlicensemgr.dao.entity.SubLsnDisableStrategyEntity;
import com.huawei.campus.acm.branchlicensemgr.dao.entity.SubscribeLicenseResourceEntity;
import com.huawei.campus.acm.branchlicensemgr.dao.entity.SubscribeLsnConsumeEntity;
import com.huawei.campus.acm.branchlicensemgr.dao.infinispan.entity.CloudLicenseModeCacheEntity;
import com.huawei.campus.acm.branchlicensemgr.model.CloudLicenseStatusEnum;
import com.huawei.campus.acm.branchlicensemgr.model.TenantDeviceInfo;
import com.huawei.campus.acm.branchlicensemgr.service.builder.QuantityMapBuilder;
import com.huawei.campus.acm.branchlicensemgr.service.provider.BranchLicenseMgrServiceProvider;
import com.huawei.campus.acm.branchlicensemgr.service.task.utils.ResourceMapUtil;
import com.huawei.campus.acm.branchlicensemgr.service.task.utils.SubSplitLsnConsumeTaskUtil;
import com.huawei.campus.acm.branchlicensemgr.service.utils.CloudBuLicenseUtil;
import com.huawei.campus.acm.branchlicensemgr.service.utils.DeviceInfoConvertor;
import com.huawei.campus.acm.branchlicensemgr.service.utils.LicenseSplitUtil;
import com.huawei.campus.acm.branchlicensemgr.service.utils.LicenseUtil;
import com.huawei.campus.acm.branchlicensemgr.service.utils.MultipleLicenseUtils;
import com.huawei.campus.acm.branchlicensemgr.service.utils.SubLicenseUtil;
import com.huawei.campus.cache.interfaces.ICache;
import com.huawei.campus.core.utils.spring.SpringBeanFactory;
import com.huawei.campus.security.exception.FrameworkException;
import com.huawei.campus.tenantcommon.util.TenantEntity;
import com.huawei.campus.tenantcommon.util.TenantServiceUtil;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.common.CommunicateException;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SubSplitLsnConsumeTask {
    private static final Logger LOGGER = LoggerFactory.getLogger(SubSplitLsnConsumeTask.class);

    /**
     * Whole days left below which, while still at or above zero, a usable resource gets status 5.
     * Remain 290 with a daily cost of 10 gives 29 days and triggers it; 300 gives 30 and does not.
     */
    private static final int EXPIRING_DAY = 30;

    /**
     * Chooses how device quantities are summed and grouped in run, and is passed on to
     * TenantSplitConsumeTask.
     */
    private final boolean splitFlag;
    /**
     * Device series to device count for the tenant being processed. It is the same map object held
     * in run's quantityMap. getSeriesCost removes each entry once it is charged, so a device count
     * is deducted from at most one resource.
     */
    private Map<String, Integer> deviceQuantity;

    /**
     * Resources changed for the current tenant; afterConsumeHandle or noDeviceHandle writes them
     * back and builds the status cache update from them.
     */
    private List<SubscribeLicenseResourceEntity> newResources;

    /**
     * Package series found expired for the current tenant, whether already status 2 or 8 or
     * expired in this run; they are mapped to device series names and announced once per tenant.
     */
    private List<String> expiredSeries;

    /**
     * Set once per tenant so every expiry calculation and consume record of that tenant uses the
     * same instant.
     */
    private Date consumeDate;

    /**
     * Consume records of the current tenant only, inserted in afterConsumeHandle.
     */
    private List<SubscribeLsnConsumeEntity> consumeEntities;

    /**
     * Consume records of every tenant charged in this run, handed to TenantSplitConsumeTask after
     * the loop.
     */
    private List<SubscribeLsnConsumeEntity> allTenantConsumeEntities;

    /**
     * 获取所有租户并循环处理
     *
     * @throws ValidatorException validatorException
     * @throws CommunicateException CommunicateException
     * @throws DataAccessException DataAccessException
     * @throws ParseException ParseException
     */
    public void run() throws ValidatorException, CommunicateException, DataAccessException, ParseException {
        LOGGER.info("SubSplitlsnConsumeTask come in.");
        List<TenantEntity> tenants = SubLicenseUtil.getSubTenantsInfo();
        if (CollectionUtil.isCollectionEmpty(tenants)) {
            LOGGER.error("Tenants or tenant device info is null.");
            return;
        }
        LOGGER.info("[LicenseDailyConsumeTask] Tenant size is {}.", tenants.size());
        // Only the tenant ids are needed downstream, to group resources and drive the per-tenant
        // loop.
        List<String> tenantList = new ArrayList<>();
        tenants.forEach((TenantEntity tenantEntity) -> {
            tenantList.add(tenantEntity.getTenantId());
        });
        ISubLsnDisableStrategyDao subLsnDisableStrategyDao = SpringBeanFactory
                .getBean(ISubLsnDisableStrategyDao.class);
        // Without the strategy DAO no tenant's disable state can be read or updated, so the whole
        // run stops with a ValidatorException.
        if (null == subLsnDisableStrategyDao) {
            throw new ValidatorException("publicinfocode.service.abnormal.0x00c80012");
        }
        List<TenantDeviceInfo> allTenantDeviceInfo = DeviceInfoConvertor.getSumQuaTntDevInfos(splitFlag);
        Map<String, Map<String, List<TenantDeviceInfo>>> tenantsMap = new HashMap<>();
        // Fills tenantsMap as a side effect while building the per-tenant maps of device series to
        // count; both maps are keyed by tenant id and read inside the loop.
        Map<String, Map<String, Integer>> quantityMap = QuantityMapBuilder.makeQuantityMap(splitFlag,
                allTenantDeviceInfo, tenantsMap);
        List<SubscribeLicenseResourceEntity> allDeviceResources = BranchLicenseMgrServiceProvider
                .getBranchLsnDBGetAllApi().getAllDeviceSeries();
        // Groups the resources of all device series by tenant, limited to the ids in tenantList,
        // so the database is queried once for all tenants.
        Map<String, List<SubscribeLicenseResourceEntity>> allDevResMap = ResourceMapUtil
                .generateResMap(allDeviceResources, tenantList);
        // Reset before the loop so records from an earlier run of the same instance are not passed
        // on again.
        allTenantConsumeEntities = new ArrayList<>();
        tenantConsumeTask(tenantList, subLsnDisableStrategyDao, tenantsMap, quantityMap, allDevResMap);

        // consumeDate here is the instant set for the last tenant processed in the loop, and
        // quantityMap already lacks the device entries charged by getSeriesCost.
        TenantSplitConsumeTask mspTask = new TenantSplitConsumeTask(consumeDate, splitFlag,
               allTenantConsumeEntities,quantityMap, allDeviceResources);
        // Failures of the split task are only logged, so the disabled map refresh below still
        // runs.
        try {
            mspTask.run();
        } catch (InnerServiceBusinessException e) {
            LOGGER.error("InnerServiceBusinessException:", e);
        } catch (FrameworkException e) {
            LOGGER.error("FrameworkException:", e);
        } catch (ServiceException e) {
            LOGGER.error("ServiceException:", e);
        }

        // Runs once, after every tenant and the split task, and so after dealConsume may have set
        // disable flags.
        SubLicenseUtil.initDisabledMap();
        LicenseSplitUtil.onDisableStrategyChangeDmq(null);
    }

    private void tenantConsumeTask(List<String> tenantList, ISubLsnDisableStrategyDao subLsnDisableStrategyDao,
                                   Map<String, Map<String, List<TenantDeviceInfo>>> tenantsMap,
                                   Map<String, Map<String, Integer>> quantityMap,
                                   Map<String, List<SubscribeLicenseResourceEntity>> allDevResMap)
            throws DataAccessException, ValidatorException {
        for (String tenantId : tenantList) {
            // Tenants present in the cloud licence mode cache are never charged here.
            if (checkCloudLicenseMode(tenantId)) {
                continue;
            }
            SubLsnDisableStrategyEntity disableStrategyEntity = subLsnDisableStrategyDao.queryStrategy(tenantId);
            // A tenant whose strategy is already disabled is skipped without deduction; a tenant
            // with no strategy is charged.
            if (null != disableStrategyEntity && disableStrategyEntity.isDisableFlag()) {
                continue;
            }
            // Per-tenant state must be reset before getSubscribeLicenseResourceEntities, because
            // noDeviceHandle inside it already fills newResources and expiredSeries.
            deviceQuantity = quantityMap.get(tenantId);
            consumeDate = new Date();
            consumeEntities = new ArrayList<>();
            newResources = new ArrayList<>();
            expiredSeries = new ArrayList<>();
            List<SubscribeLicenseResourceEntity> deviceResources = getSubscribeLicenseResourceEntities(tenantsMap,
                    allDevResMap, tenantId);
            // Null covers both a tenant without resources and one without device data; both cases
            // are handled inside the lookup.
            if(deviceResources == null) {
                continue;
            }

            // Taken before dealConsume changes the resources, so sendExpireTimeDmq can compare old
            // and new expiry times.
            Map<String, String> cursSeriesList = LicenseDailyConsumeTask.getCurSeriesList(deviceResources);
            dealConsume(subLsnDisableStrategyDao, tenantId, disableStrategyEntity, deviceResources, cursSeriesList);
        }
    }

    private void dealConsume(ISubLsnDisableStrategyDao subLsnDisableStrategyDao, String tenantId,
                             SubLsnDisableStrategyEntity disableStrategyEntity,
                             List<SubscribeLicenseResourceEntity> deviceResources,
                             Map<String, String> cursSeriesList) throws DataAccessException, ValidatorException {
        // Order matters: calConsume fills newResources, expiredSeries and consumeEntities, and
        // afterConsumeHandle then persists and publishes them.
        calConsume(deviceResources, tenantId);
        afterConsumeHandle(tenantId, cursSeriesList);
        // Once a positive expected end time has passed, the strategy is flagged disabled and
        // saved, so later runs skip this tenant; an end time of 0 never disables.
        if (null != disableStrategyEntity && disableStrategyEntity.getExpectEndTime() > 0L
                && disableStrategyEntity.getExpectEndTime() < new Date().getTime()) {
            disableStrategyEntity.setDisableFlag(true);
            subLsnDisableStrategyDao.updateStrategy(disableStrategyEntity);
        }
    }

    private List<SubscribeLicenseResourceEntity> getSubscribeLicenseResourceEntities(
            Map<String, Map<String, List<TenantDeviceInfo>>> tenantsMap,
            Map<String, List<SubscribeLicenseResourceEntity>> allDevResMap, String tenantId) throws DataAccessException {
        List<SubscribeLicenseResourceEntity> deviceResources = allDevResMap.get(tenantId);
        // Without resources there is nothing to charge, and the tenant is skipped.
        if (CollectionUtil.isCollectionEmpty(deviceResources)) {
            LOGGER.error("The tenant has no deviceResources :{}", tenantId);
            return null;
        }
        // Settles the no-device case first: when deviceQuantity is empty, the resources are
        // updated without deduction here.
        noDeviceHandle(deviceResources, tenantId);
        Map<String, List<TenantDeviceInfo>> tenantDevices = tenantsMap.get(tenantId);
        // Without device data or quantities, only the expiry check runs: usable resources whose
        // expiry has passed become status 2. Null then tells the caller to skip deduction.
        if (null == tenantDevices || null == deviceQuantity) {
            LOGGER.info("TenantDevices or deviceQuantity is null.");
            if (!CollectionUtil.isCollectionEmpty(deviceResources)) {
                checkPkgLicenseExpiring(deviceResources);
            }
            return null;
        }
        return deviceResources;
    }

    private boolean checkCloudLicenseMode(String tenantId) {
        ICache<String, CloudLicenseModeCacheEntity> cloudLicenseModeCache = BranchLicenseMgrServiceProvider
                .getCloudLicenseModeCache();
        // The tenant counts as cloud licence mode whenever its id is a cache key, whatever the
        // status; only a FROZEN status also publishes its devices offline.
        if (null != cloudLicenseModeCache && null != cloudLicenseModeCache.keySet() && cloudLicenseModeCache
                .keySet().contains(tenantId)) {
            if (CloudLicenseStatusEnum.FROZEN.getStrVal()
                    .equals(cloudLicenseModeCache.get(tenantId).getStatus())) {
                LOGGER.info("[CloudLicenseModeServiceImpl] Start frozen tenant.");
                CloudBuLicenseUtil.publishDeviceOffline(tenantId);
                LOGGER.info("[CloudLicenseModeServiceImpl] End frozen tenant.");
            }
            return true;
        }
        return false;
    }

    private void afterConsumeHandle(String tenantId, Map<String, String> cursSeriesList) throws DataAccessException {
        LOGGER.info("Come to afterConsumeHandle.");
        // Writes the changed resources first, then sends expiry changes, refreshes the series
        // status caches, inserts consume records and finally announces expired series.
        BranchLicenseMgrServiceProvider.getBranchLsnDBUpdateApi().updateLsn(newResources);
        Map<String, List<String>> pkgSeriesMap = LicenseSplitUtil.getPkgSeriesMap();
        sendExpireTimeDmq(tenantId, cursSeriesList, pkgSeriesMap);
        Map<String, String> updateMap = new HashMap<>();
        // Maps series to status text, only for resources carrying a tenant id; a later entry for
        // the same series overwrites an earlier one.
        for (SubscribeLicenseResourceEntity entity : newResources) {
            if (null != entity.getTenantId()) {
                updateMap.put(entity.getSeries(), String.valueOf(entity.getStatus()));
            }
        }
        LicenseUtil.updateTenantCache(tenantId, updateMap);
        LicenseUtil.updateSubTenantSeriesCache(tenantId, updateMap);
        // Skipped when nothing was charged, for example when every resource had zero cost or was
        // already expired.
        if (!consumeEntities.isEmpty()) {
            BranchLicenseMgrServiceProvider.getBranchLsnDBSaveApi().insertLsnConsumeRecord(consumeEntities);
        }
        // Expired package series are expanded to device series names before sending, with mode
        // value 0.
        if (!expiredSeries.isEmpty()) {
            List<String> seriesList = convertSeries(pkgSeriesMap);
            LicenseUtil.onCreateBranchLsnDmq(tenantId, seriesList, 0);
        }
    }

    /**
     * Expands each expired package series into its device series names via pkgSeriesMap. Series
     * without an entry contribute nothing, so the result can be empty even when expiredSeries is
     * not. Example: expiredSeries [P] and pkgSeriesMap {P: [A, B]} give [A, B].
     */
    private List<String> convertSeries(Map<String, List<String>> pkgSeriesMap) {
        List<String> seriesNames = new ArrayList<>();
        for (String series : expiredSeries) {
            if (pkgSeriesMap.keySet().contains(series)) {
                for (String name : pkgSeriesMap.get(series)) {
                    seriesNames.add(name);
                }
            }
        }
        return seriesNames;
    }

    private void sendExpireTimeDmq(String tenantId, Map<String, String> original,
                                   Map<String, List<String>> pkgSeriesMap) throws DataAccessException {
        // Compares each expiry time, as text, with the value captured before deduction; for a
        // changed package series, the new time is put under each of its device series names.
        // Example: original P is "1000", new expiry 2000 and P maps to [A, B], giving {A: "2000",
        // B: "2000"}. The message is sent with value 1 even when nothing changed.
        Map<String, String> changed = new HashMap<>();
        for (SubscribeLicenseResourceEntity entity : newResources) {
            String res = entity.getSeries();
            String expireTime = String.valueOf(entity.getExpiredTime());
            if (!expireTime.equals(original.get(res))) {
                for (String series : pkgSeriesMap.get(res)) {
                    changed.put(series, expireTime);
                }
            }
        }
        LicenseUtil.onCreatLsnExpireDmq(tenantId, changed, 1);
    }

    private void calConsume(List<SubscribeLicenseResourceEntity> deviceResources, String tenantId)
            throws DataAccessException, ValidatorException {
        // Decides, per multi-licence device series, which resource carries its deduction, using
        // the resources and the tenant's device counts before any entry is removed.
        Map<String, SubscribeLicenseResourceEntity> consumeMultiLicResMap =
                SubSplitLsnConsumeTaskUtil.getMultiLicResourceMap(deviceResources, deviceQuantity);
        for (SubscribeLicenseResourceEntity resource : deviceResources) {
            // Status 2 and 8 resources are only listed as expired and not charged, so their device
            // counts stay in deviceQuantity for later resources in the list.
            if (resource.getStatus() == 2 || resource.getStatus() == 8) {
                expiredSeries.add(resource.getSeries());
            } else {
                handleAbleLicense(resource, tenantId, consumeMultiLicResMap);
            }
        }
    }

    /**
     * Charges one usable resource for a day: the device counts of its series are deducted from
     * remain and added to used. The status then becomes 2, 5 or 1, or stays 0, and expiry,
     * unavailable time and a consume record are set. Example: remain 300, used 0 and cost 10 give
     * remain 290, used 10 and 29 days left, so status 5 with expiry at consumeDate plus 29 days.
     */
    private void handleAbleLicense(SubscribeLicenseResourceEntity resource, String tenantId,
                                   Map<String, SubscribeLicenseResourceEntity> consumeMultiLicResMap)
            throws DataAccessException, ValidatorException {
        int arrearsDay = 0;
        // A non-numeric arrears day propagates out of run as a DataAccessException, unlike
        // getUnAvailableTime, which only logs.
        try {
            if (null != resource.getArrearsDay()) {
                arrearsDay = Integer.parseInt(resource.getArrearsDay());
            }
        } catch (NumberFormatException e) {
            LOGGER.error("parseInt failed!{}", e.getMessage());
            throw new DataAccessException("parseInt failed");
        }
        LOGGER.debug("[SubSplitLsnConsumeTask]arrears series {}, arrears day {}",
                resource.getSeries(), arrearsDay);
        long[] arr = getRemainAndUsedHandle(resource);
        long remain = arr[0];
        long used = arr[1];
        long expireTime = 0L;
        int seriesCost = getSeriesCost(deviceQuantity, resource.getSeries(), tenantId, consumeMultiLicResMap);
        // status is still 0 here, so the expiry below is always computed whenever there is a cost.
        int status = 0;
        LOGGER.info("handleAbleLicense:{},{},{},{},{}", status, arr, remain, used, seriesCost);
        remain = remain - seriesCost;
        if (0 != seriesCost) {
            used = used + seriesCost;
            if (isLicenseNormal(status)) {
                // Integer division truncates toward zero: remain 95 with cost 10 gives 9 days, and
                // remain -5 gives 0, so expireTime equals consumeDate.
                long remainDay = remain / seriesCost;
                long curTime = consumeDate.getTime();
                long addMillSeconds = 86400000L * remainDay;
                expireTime = curTime + addMillSeconds;
            }
        }
        // Also stored on the resource; 0 means no unavailable time was determined, and then this
        // check does not expire the resource.
        long unAvailableTime = getUnAvailableTime(resource, expireTime);

        // Expiry on this path needs a known unavailable time in the past and a nonzero cost, so an
        // uncharged resource is never expired here.
        if ((0 != unAvailableTime) && (consumeDate.getTime() > unAvailableTime) && (seriesCost != 0)) {
            // 将新的过期的series单独保存
            LOGGER.info("resource expired.{}", resource.getSeries());
            expiredSeries.add(resource.getSeries());
            status = 2;
            resource.setStatus(status);
            resource.setUnavailableTime(unAvailableTime);
            resource.setRemain(String.valueOf(remain));
            resource.setUsed(String.valueOf(used));
            newResources.add(resource);
            recordConsumeEntitys(resource, seriesCost);
            return;
        } else {
            // Expiring is checked first, and checkArrearsStatus then overrides it with 1 or 2 for
            // a resource already in arrears or with negative remain. Example: remain -5 and cost
            // 10 give 0 days and status 5, then 1 because remain is negative.
            if (checkExpiring(seriesCost, remain)) {
                status = 5;
            }
            status = checkArrearsStatus(resource, status, arrearsDay, remain, unAvailableTime);
            resource.setStatus(status);
        }
        setResExpriedTime(resource, status, remain, used, seriesCost);
        newResources.add(resource);
    }

    /**
     * Nothing is written for status 2, so a resource expired in checkArrearsStatus keeps its
     * stored remain and used and gets no consume record. With a cost, remain and used are stored,
     * and for status 0 or 5 the expiry becomes consumeDate plus remain divided by cost days.
     * Status 1 keeps the expiry set in checkArrearsStatus, and a usable resource without cost gets
     * expiry 0.
     */
    private void setResExpriedTime(SubscribeLicenseResourceEntity resource, int status, long remain, long used,
                                   int seriesCost) {
        if (status != 2) {
            if (0 != seriesCost) {
                resource.setRemain(String.valueOf(remain));
                resource.setUsed(String.valueOf(used));
                if (isLicenseNormal(status)) {
                    long remainDay = remain / seriesCost;
                    long curTime = consumeDate.getTime();
                    long addMillSeconds = 86400000L * remainDay;
                    resource.setExpiredTime(curTime + addMillSeconds);
                }
                recordConsumeEntitys(resource, seriesCost);
            } else if (isLicenseNormal(status)) {
                resource.setExpiredTime(0);
            }
        }
    }

    /**
     * Decides arrears from the resource's stored status, before the caller overwrites it. A
     * resource already at status 1 gains an arrears day and becomes 2 once its unavailable time
     * has passed. Otherwise, a negative remain starts arrears with status 1, one more arrears day
     * and expiry at consumeDate. Example: stored status 1, arrears day 3 and a past unavailable
     * time give arrears day 4 and status 2; any other case returns the given status.
     */
    private int checkArrearsStatus(SubscribeLicenseResourceEntity resource,
                                   int statusParam, int arrearsDayParam, long remain, long unAvailableTime) {
        int statusResult = statusParam;
        int arrearsDayResult = arrearsDayParam;
        if(resource.getStatus() == 1) {
            arrearsDayResult++;
            if(0L != unAvailableTime && consumeDate.getTime() > unAvailableTime) {
                expiredSeries.add(resource.getSeries());
                statusResult = 2;
            } else {
                statusResult = 1;
            }
            resource.setArrearsDay(String.valueOf(arrearsDayResult));
        } else if (remain < 0){
            statusResult = 1;
            arrearsDayResult++;
            // The Calendar round trip yields the same instant as consumeDate.
            Calendar cal = Calendar.getInstance();
            cal.setTime(consumeDate);
            Date expiredTime = cal.getTime();
            LOGGER.info("[LicenseDailyConsumeTask]expiredTime {}, status {}", expiredTime, statusResult);
            resource.setExpiredTime(expiredTime.getTime());
            resource.setArrearsDay(String.valueOf(arrearsDayResult));
        }
        return statusResult;
    }

    /**
     * Turns the arrears day and expiry time into an unavailable time via LicenseSplitUtil and
     * stores it on the resource; a parse or data access failure is logged and yields 0, which
     * callers read as no unavailable time.
     */
    private long getUnAvailableTime(SubscribeLicenseResourceEntity resource, long expireTime) {
        long unAvailableTime = 0L;
        try {
            int arrday = null == resource.getArrearsDay() ? 0 : Integer.parseInt(resource.getArrearsDay());
            unAvailableTime = LicenseSplitUtil.getUnavailableTime(resource.getTenantId(), arrday, expireTime);

            LOGGER.info("unAvailableTime : {}", unAvailableTime);
            resource.setUnavailableTime(unAvailableTime);
        } catch (NumberFormatException e) {
            LOGGER.error("NumberFormatException :", e);
        } catch (DataAccessException e) {
            LOGGER.error("DataAccessException :", e);
        }
        return unAvailableTime;
    }

    /**
     * Builds one consume record of the charged count with type 0, stamped with consumeDate, and
     * adds it to both the per-tenant and the all-tenant lists; a null resource adds nothing.
     */
    private void recordConsumeEntitys(SubscribeLicenseResourceEntity resource, int seriesCost) {
        if (null == resource) {
            LOGGER.info("seriesDevs is null.");
            return;
        }
        SubscribeLsnConsumeEntity consume = new SubscribeLsnConsumeEntity();
        consume.setId(UUID.randomUUID().toString());
        consume.setSeries(resource.getSeries());
        consume.setTime(consumeDate.getTime());
        consume.setTenantId(resource.getTenantId());
        consume.setNum(seriesCost);
        consume.setConsumeType(0);
        consumeEntities.add(consume);
        allTenantConsumeEntities.add(consume);
    }

    /**
     * Statuses 0 and 5 both count as usable, so expiry dates are still computed for an expiring
     * resource.
     */
    private boolean isLicenseNormal(int status) {
        return (status == 0) || (status == 5);
    }

    /**
     * A zero cost never counts as expiring, which also avoids dividing by zero.
     */
    private boolean checkExpiring(int seriesCost, long remain) {
        if (0 != seriesCost) {
            long tempRemainDay = remain / seriesCost;
            return isLicenseExpiring(tempRemainDay);
        }
        return false;
    }

    /**
     * Only 0 up to 29 days left count; negative days are left to the arrears handling.
     */
    private boolean isLicenseExpiring(long tempRemainDay) {
        return (tempRemainDay < EXPIRING_DAY) && (tempRemainDay >= 0L);
    }

    /**
     * Sums the tenant's device counts over every device series the package series maps to, and
     * removes those entries from devQuantity so no other resource charges them again. Example:
     * mapping [A, B] with devQuantity {A: 3, B: 2, C: 1} gives 5 and leaves {C: 1}. A
     * multi-licence device series is counted only for the resource isDeductLicRes picks; otherwise
     * its entry stays for that resource.
     */
    private int getSeriesCost(Map<String, Integer> devQuantity, String series, String tenantId,
                              Map<String, SubscribeLicenseResourceEntity> consumeMultiLicResMap)
            throws DataAccessException, ValidatorException {
        Map<String, List<String>> pkgSeriesMap = LicenseSplitUtil.getPkgSeriesMap();
        List<String> pkgSeriesList = pkgSeriesMap.get(series);
        try {
            pkgSeriesList = convertToNewSeries(pkgSeriesList, tenantId);
        } catch (ValidatorException e) {
            LOGGER.error("get series cost failed, validatorException: {}", e.getMessage());
            throw e;
        } catch (FrameworkException | ServiceException e) {
            LOGGER.error("get series cost failed, exception: {}", e.getMessage());
            throw new ValidatorException("publicinfocode.service.abnormal.0x00c80012");
        }
        int seriesCost = 0;
        for (String ser : pkgSeriesList) {
            if (devQuantity.containsKey(ser)) {
                // 多授权系列只有在应扣取当前资源时才计入消耗
                if (!MultipleLicenseUtils.isMultipleLicenseSeries(ser)
                        || SubSplitLsnConsumeTaskUtil.isDeductLicRes(ser, series, consumeMultiLicResMap)) {
                    seriesCost += devQuantity.get(ser);
                    devQuantity.remove(ser);
                }
            }
        }
        return seriesCost;
    }

    /**
     * Replaces each old lanwan series with the device series chosen by the tenant's tenantFeature
     * tag and keeps the others; distinct drops duplicates when two names map to the same series,
     * so a count is not added twice.
     */
    private List<String> convertToNewSeries(List<String> seriesName, String tenantId)
            throws FrameworkException, ServiceException {
        String feature = TenantServiceUtil.getTenantTag(tenantId, "tenantFeature");
        return seriesName.stream().map(series -> {
            if (MultipleLicenseConstants.getOldLanwanSeries().contains(series)) {
                return MultipleLicenseUtils.getDeviceSeriesByFeature(series, feature);
            }
            return series;
        }).distinct().collect(Collectors.toList());
    }

    /**
     * remain must parse as a number, while a null used counts as 0; a parse failure becomes
     * DataAccessException. The result holds remain at index 0 and used at index 1.
     */
    private long[] getRemainAndUsedHandle(SubscribeLicenseResourceEntity resource)
            throws DataAccessException {
        long remain = 0L;
        long used = 0L;
        try {
            remain = Long.parseLong(resource.getRemain());
            if (null != resource.getUsed()) {
                used = Long.parseLong(resource.getUsed());
            }
            return new long[]{remain, used};
        } catch (NumberFormatException e) {
            LOGGER.error("parseLong failed!{}", e.getMessage());
            throw new DataAccessException("parseLong failed");
        }
    }

    /**
     * Runs only when the tenant has no device counts. Resources are settled without deduction,
     * written back, expired series announced and the series status caches refreshed, as in
     * afterConsumeHandle but without consume records or expiry messages.
     */
    private void noDeviceHandle(List<SubscribeLicenseResourceEntity> deviceResources, String tenantId)
            throws DataAccessException {
        if (CollectionUtil.isMapEmpty(deviceQuantity)) {
            LOGGER.debug("[LicenseDailyConsumeTask]cal without device.");
            consumeWithoutDevice(deviceResources);
            BranchLicenseMgrServiceProvider.getBranchLsnDBUpdateApi().updateLsn(newResources);
            if (!expiredSeries.isEmpty()) {
                Map<String, List<String>> pkgSeriesMap = LicenseSplitUtil.getPkgSeriesMap();
                List<String> seriesList = convertSeries(pkgSeriesMap);
                LicenseUtil.onCreateBranchLsnDmq(tenantId, seriesList, 0);
            }
            Map<String, String> updateMap = new HashMap<>();
            for (SubscribeLicenseResourceEntity entity : newResources) {
                if (null != entity.getTenantId()) {
                    updateMap.put(entity.getSeries(), String.valueOf(entity.getStatus()));
                }
            }
            LicenseUtil.updateTenantCache(tenantId, updateMap);
            LicenseUtil.updateSubTenantSeriesCache(tenantId, updateMap);
        }
    }

    /**
     * Status 1 resources keep accruing arrears days, and status 0 resources lose their expiry and
     * unavailable times because nothing is used; each resource in the list, whatever its status,
     * is added to newResources and written back.
     */
    private void consumeWithoutDevice(List<SubscribeLicenseResourceEntity> deviceResources) {
        if (null != deviceResources) {
            for (SubscribeLicenseResourceEntity resource : deviceResources) {
                if (resource.getStatus() == 1) {
                    continueConsume(resource);
                } else if (resource.getStatus() == 0) {
                    resource.setExpiredTime(0);
                    resource.setUnavailableTime(0);
                }
                newResources.add(resource);
            }
        }
    }

    /**
     * Adds one arrears day and stores it before computing the unavailable time from the current
     * expiry. Once that time has passed, the resource becomes status 2 with unavailable time set
     * to now. On a parse or data access failure the unavailable time stays 0 and the status is
     * kept.
     */
    private void continueConsume(SubscribeLicenseResourceEntity resource) {
        int arrearsDay = 0;
        long unAvailableTime = 0L;
        try {
            if (null != resource.getArrearsDay()) {
                arrearsDay = Integer.parseInt(resource.getArrearsDay());
            }
            arrearsDay++;
            resource.setArrearsDay(String.valueOf(arrearsDay));
            unAvailableTime = LicenseSplitUtil.getUnavailableTime(resource.getTenantId(),
                        Integer.parseInt(resource.getArrearsDay()), resource.getExpiredTime());
        } catch (NumberFormatException e) {
            LOGGER.error("NumberFormatException :", e);
        } catch (DataAccessException e) {
            LOGGER.error("DataAccessException :", e);
        }
        Date date = new Date();
        if ((0L != unAvailableTime && date.getTime() > unAvailableTime)) {
            expiredSeries.add(resource.getSeries());
            resource.setStatus(2);
            resource.setUnavailableTime(date.getTime());
        }
    }

    /**
     * Marks status 0 or 5 resources whose expiry is before now as 2 and writes back only those; an
     * expiry of 0 also counts as passed. A write failure is only logged, so the tenant loop goes
     * on.
     */
    private void checkPkgLicenseExpiring(List<SubscribeLicenseResourceEntity> deviceResources) {
        List<SubscribeLicenseResourceEntity> commonResources = new ArrayList<>();
        for (SubscribeLicenseResourceEntity entity : deviceResources) {
            if ((entity.getStatus() == 0 || entity.getStatus() == 5)
                    && entity.getExpiredTime() < new Date().getTime()) {
                entity.setStatus(2);
                commonResources.add(entity);
            }
        }

        try {
            if (!CollectionUtil.isCollectionEmpty(commonResources)) {
                BranchLicenseMgrServiceProvider.getBranchLsnDBUpdateApi().updateLsn(commonResources);
            }
        } catch (DataAccessException e) {
            LOGGER.error("[LicenseDailyConsumeTask] DataAccessException: {}", e);
        }
    }

    /**
     * splitFlag is fixed for the instance; every other field is set during run.
     */
    public SubSplitLsnConsumeTask(boolean splitFlag) {
        this.splitFlag = splitFlag;
    }
}
