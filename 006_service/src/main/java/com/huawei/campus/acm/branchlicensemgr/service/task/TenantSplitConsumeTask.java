/*
 * Runs one day's license consumption for MSP tenants. It builds per-series consumption records for
 * each MSP's own devices and for its sub-tenants, stores them, and charges the merged totals
 * against the resources held on each MSP. Charging moves each resource between normal (0),
 * expiring (5), arrears (1) and expired (2) states. Series found expired during charging and
 * arrears handling are gathered in the static expiredSeriesMap, keyed by tenant.
 * afterConsumeHandle then reads that map to send invalidation messages and refresh tenant caches,
 * and clears it, so it must run after all charging.
 */
package com.huawei.campus.acm.branchlicensemgr.service.task;

import com.huawei.bsp.remoteservice.exception.InnerServiceBusinessException;
import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.campus.acm.branchlicensemgr.dao.entity.SubscribeLicenseItemEntity;
import com.huawei.campus.acm.branchlicensemgr.dao.entity.SubscribeLicenseResourceEntity;
import com.huawei.campus.acm.branchlicensemgr.dao.entity.SubscribeLsnConsumeEntity;
import com.huawei.campus.acm.branchlicensemgr.service.provider.BranchLicenseMgrServiceProvider;
import com.huawei.campus.acm.branchlicensemgr.service.task.utils.SubSplitLsnConsumeTaskUtil;
import com.huawei.campus.acm.branchlicensemgr.service.utils.LicenseSplitUtil;
import com.huawei.campus.acm.branchlicensemgr.service.utils.LicenseUtil;
import com.huawei.campus.acm.branchlicensemgr.service.utils.TenantUtil;
import com.huawei.campus.baseservice.license.application.settlement.entity.old.LsnConsumeUtil;
import com.huawei.campus.baseservice.license.infrastructure.util.DateUtil;
import com.huawei.campus.security.exception.FrameworkException;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.common.CommunicateException;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 多租户license消费任务
 */
public class TenantSplitConsumeTask {

    private static final Logger LOGGER = LoggerFactory.getLogger(TenantSplitConsumeTask.class);

    /**
     * Threshold in days of remaining balance: a series whose remain divided by daily cost falls in
     * 0 to 29 is marked expiring (status 5).
     */
    private static final long EXPIRING_DAY = 30;

    // 租户下状态变成过期的系列号，同一个租户下的Ap系列号批量发失效dmq
    private static Map<String, List<String>> expiredSeriesMap = new HashMap<>();

    /**
     * Date handed to the record builders for the consumption records created in this run.
     */
    private final Date consumeDate;

    /**
     * Selects split-mode charging, which computes an unavailable time from LicenseSplitUtil
     * instead of counting 30 arrears days, and also runs the sub-admin task at the end.
     */
    private final boolean splitFlag;

    /**
     * Raw consumption records that getSubscribeLsnConsume groups per MSP and merges by series.
     */
    private final List<SubscribeLsnConsumeEntity> consumeEntities;

    private final Map<String, Map<String, Integer>> quantityMap;

    /**
     * Device resources used both to build each MSP's own consumption and to merge it with
     * sub-tenant consumption.
     */
    private final List<SubscribeLicenseResourceEntity> allDeviceResources;

    /**
     * run
     *
     * @throws DataAccessException DataAccessException
     * @throws InnerServiceBusinessException InnerServiceBusinessException
     * @throws FrameworkException FrameworkException
     * @throws ServiceException ServiceException
     */
    public void run()
            throws DataAccessException, InnerServiceBusinessException, FrameworkException, ServiceException {
        LOGGER.info("Come to TenantSplitConsumeTask.");

        // 全网所有的MSP租户
        Map<String, List<String>> mspMap = new HashMap<>();
        List<String> mspIdList = new ArrayList<>();
        // Fills both collections in place; an empty mspIdList ends the run before any record is
        // written.
        TenantUtil.buildMspTenantMap(mspMap, mspIdList, splitFlag);
        if (CollectionUtil.isCollectionEmpty(mspIdList)) {
            LOGGER.info("There is no MSP.");
            return;
        }

        // MSP自身AP消费记录
        Map<String, SubscribeLsnConsumeEntity> mspSelfConsumeMap
                = SubSplitLsnConsumeTaskUtil.buildMspConsumeEntities(consumeDate, quantityMap, allDeviceResources);

        // 获取分权license消费记录,并将相同系列号license消费合并
        Map<String, SubscribeLsnConsumeEntity> mspSubSeriesNumMap
                = LsnConsumeUtil.getSubscribeLsnConsume(mspMap, consumeEntities, 1);

        // MSP所有AP消费记录合并
        Map<String, SubscribeLsnConsumeEntity> mspAllSeriesNumMap
                = SubSplitLsnConsumeTaskUtil.buildMspAllConsumeEntities(mspSelfConsumeMap, mspSubSeriesNumMap,
                allDeviceResources, consumeDate);

        // 消费记录入库：MSP自身消费记录、下联分权消费记录和合并后的消费记录全部入库
        List<SubscribeLsnConsumeEntity> mspConsumeEntities = new ArrayList<>(mspSelfConsumeMap.values());
        // Self, sub-tenant and merged records are written in one insert, but only the merged map
        // drives the charging below.
        mspConsumeEntities.addAll(mspSubSeriesNumMap.values());
        mspConsumeEntities.addAll(mspAllSeriesNumMap.values());
        if (!mspConsumeEntities.isEmpty()) {
            BranchLicenseMgrServiceProvider.getBranchLsnDBSaveApi().insertLsnConsumeRecord(mspConsumeEntities);
        }

        // 获取MSP租户上的资源
        Map<String, SubscribeLicenseResourceEntity> mspResMap = LsnConsumeUtil.getMspResources(mspIdList);

        // 租户下没有设备消费时的欠费处理
        noDeviceHandle(mspAllSeriesNumMap, mspResMap);

        // 获取license初始化数量
        List<SubscribeLicenseItemEntity> items = BranchLicenseMgrServiceProvider.getBranchLsnDBGetAllApi().getAllItems();
        // Initial quantities per series, used only when a series gets its first resource row on a
        // tenant.
        Map<String, Integer> initSeriesList = LsnConsumeUtil.getInitSeriesList(items);

        // Step 1: 消费  Step 2: 计算超时
        List<SubscribeLicenseResourceEntity> insertEntities
                = getSubscribeLicenseResourceEntities(mspAllSeriesNumMap, mspResMap, initSeriesList);

        LOGGER.info("2323232323:{}", insertEntities);
        // Charged rows are stored before afterConsumeHandle drains expiredSeriesMap, which the
        // charging loop has just filled.
        if (!CollectionUtil.isCollectionEmpty(insertEntities)) {
            BranchLicenseMgrServiceProvider.getBranchLsnDBUpdateApi().updateLsn(insertEntities);
        }

        Map<String, List<String>> pkgSeriesMap = LicenseSplitUtil.getPkgSeriesMap();
        Map<String, List<String>> mspMapContainsSelf = LsnConsumeUtil.addMspToMspmap(mspMap);
        // Must follow every step that adds to expiredSeriesMap, namely noDeviceHandle and the
        // charging loop above.
        afterConsumeHandle(mspMapContainsSelf, pkgSeriesMap);

        // 如果租户是分权模式，则执行该项操作
        if (splitFlag) {
            SubAdminConsumeTask adminTask = new SubAdminConsumeTask(pkgSeriesMap);
            // Communication and date-parsing failures of the sub-admin task are logged and do not
            // fail this run; the other declared exceptions propagate.
            try {
                adminTask.run();
            } catch (CommunicateException e) {
                LOGGER.error("CommunicateException:", e);
            } catch (ParseException e) {
                LOGGER.error("ParseException:", e);
            }
        }
    }

    /**
     * Turns each merged consumption record into the resource row to write. A series not yet on the
     * tenant gets a new row built from its initial quantity, and an existing one is charged
     * through handleSeriesConsume. The returned list holds exactly one row per consumption entry.
     */
    private List<SubscribeLicenseResourceEntity> getSubscribeLicenseResourceEntities(
            Map<String, SubscribeLsnConsumeEntity> mspSeriesNumMap,
            Map<String, SubscribeLicenseResourceEntity> mspResMap,
            Map<String, Integer> initSeriesList)
            throws DataAccessException {
        long curTime = DateUtil.getCurrentTime();
        // Thirty days in milliseconds (30 × 86,400,000), used as the expiry of a newly created
        // resource.
        long expiredTime = curTime + 2592000000L;

        List<SubscribeLicenseResourceEntity> insertEntities = new ArrayList<>();
        for (Map.Entry<String, SubscribeLsnConsumeEntity> entry : mspSeriesNumMap.entrySet()) {
            SubscribeLsnConsumeEntity tmpConsumeEntity = entry.getValue();
            long remain = 0L;
            if (!mspResMap.containsKey(entry.getKey())) {
                // 第一次发放，租户上增加新的资源
                SubscribeLicenseResourceEntity newEntity = LsnConsumeUtil.getNewSubLsnResource(initSeriesList,
                        curTime, expiredTime, tmpConsumeEntity, remain);
                insertEntities.add(newEntity);
                continue;
            }
            // 第二次发放，则修改租户上对应的余额、欠费、已用和超时
            SubscribeLicenseResourceEntity oldEntity = mspResMap.get(entry.getKey());
            // A true result means the split path has already appended oldEntity, so continuing
            // here keeps it from being added twice.
            if (handleSeriesConsume(curTime, insertEntities, tmpConsumeEntity, oldEntity)) {
                continue;
            }
            insertEntities.add(oldEntity);
        }
        return insertEntities;
    }

    /**
     * Charges one day's cost against an existing resource: used grows and remain shrinks by the
     * cost, then status and expiry are recomputed. Example: remain 100 and cost 5 give remain 95,
     * which is 19 days, so the status is 5 and the expiry is now plus 19 days. Returns true only
     * on the split path, which appends oldEntity itself.
     */
    private boolean handleSeriesConsume(long curTime, List<SubscribeLicenseResourceEntity> insertEntities,
            SubscribeLsnConsumeEntity tmpConsumeEntity, SubscribeLicenseResourceEntity oldEntity)
            throws DataAccessException {
        int status = 0;
        int seriesCost = tmpConsumeEntity.getNum();
        try {
            // A missing used value counts as 0. Remain has no such default, so a null or
            // non-numeric remain ends in DataAccessException.
            long used = null == oldEntity.getUsed() ? 0L : Long.parseLong(oldEntity.getUsed());
            used += seriesCost;
            long remain = Long.parseLong(oldEntity.getRemain());
            remain -= seriesCost;
            // handle expiring status
            if (this.checkExpiring(seriesCost, remain)) {
                // Integer division truncates toward zero, so remain -4 with cost 5 also yields 0
                // days and status 5 here. The later arrears handling replaces this status when
                // remain is negative.
                status = 5;
            }

            // 分权父租户授权超时处理
            if (splitFlag && 0 != seriesCost) {
                // Expiry becomes now plus whole days of balance, which lies in the past when in
                // debt: remain -10 with cost 5 gives two days back.
                long remainDay = remain / seriesCost;
                long addMillSeconds = remainDay * 24 * 60 * 60 * 1000L;
                oldEntity.setExpiredTime(curTime + addMillSeconds);
                handleCostForSplit(remain, oldEntity, status, used);
                insertEntities.add(oldEntity);
                return true;
            }

            status = handleArrears(curTime, remain, oldEntity, status);
            oldEntity.setStatus(status);

            // An expired series keeps its stored remain, used and expiry; only status 2 is
            // written, and the caller appends the row.
            if (status == 2) {
                return false;
            }

            if (0 != seriesCost) {
                oldEntity.setRemain(String.valueOf(remain));
                oldEntity.setUsed(String.valueOf(used));
                // Expiry moves only while the series is normal or expiring; a series in arrears
                // keeps the expiry set when its arrears began.
                if (this.isLicenseNormal(status)) {
                    long remainDay = remain / seriesCost;
                    long addMillSeconds = remainDay * 24 * 60 * 60 * 1000L;
                    oldEntity.setExpiredTime(curTime + addMillSeconds);
                }
            } else { // seriesCost == 0说明当天没有发放license,不需要增加
                // With zero cost nothing is charged, and a normal or expiring series gets expiry
                // 0.
                if (this.isLicenseNormal(status)) {
                    oldEntity.setExpiredTime(0L);
                }
            }
        } catch (NumberFormatException e) {
            LOGGER.error("parseLong failed!{}", e.getMessage());
            throw new DataAccessException("parseLong failed");
        }
        return false;
    }

    /**
     * Decides arrears from the stored status, not from the new remain. A series already in arrears
     * (1) adds one arrears day and becomes expired (2) once the count passes 30, so stored 30
     * becomes 31 and expires. Any other series becomes 1 only when remain went negative, which
     * starts a 30-day clock. Otherwise the incoming status (0 or 5) is returned unchanged.
     */
    private int handleArrears(long curTime, long remain, SubscribeLicenseResourceEntity oldEntity, int status)
            throws DataAccessException {
        int arrearsDay = 0;
        int statusResult = status;
        try {
            if (oldEntity.getStatus() == 1) {
                // 已经欠费的系列号，欠费累加1，并判断是否要过期
                arrearsDay = Integer.parseInt(oldEntity.getArrearsDay());
                ++arrearsDay;
                if (arrearsDay > 30) {
                    // Queues the series under its tenant so that afterConsumeHandle sends its
                    // expiry message.
                    List<String> expiredseriesList = expiredSeriesMap.get(oldEntity.getTenantId());
                    if (null != expiredseriesList && !expiredseriesList.contains(oldEntity.getSeries())) {
                        expiredseriesList.add(oldEntity.getSeries());
                        expiredSeriesMap.put(oldEntity.getTenantId(), expiredseriesList);
                    } else {
                        List<String> tmpList = new ArrayList<>();
                        tmpList.add(oldEntity.getSeries());
                        expiredSeriesMap.put(oldEntity.getTenantId(), tmpList);
                    }
                    statusResult = 2;
                } else { // 扣费后余额小于0但是未欠费超过30天的，状态依然是欠费
                    statusResult = 1;
                }
                oldEntity.setArrearsDay(String.valueOf(arrearsDay));
            } else {
                if (remain < 0) {
                    // 普通状态，发现扣费后余额小于0，变为欠费状态，并设置该欠费状态过期时间
                    statusResult = 1;
                    // arrearsDay starts at 0 in this branch, so a new debt stores arrears day 1.
                    ++arrearsDay;
                    long expiredTime = curTime + 2592000000L;
                    LOGGER.info("[LicenseDailyConsumeTask]expiredTime {}, status {}", expiredTime, statusResult);
                    oldEntity.setExpiredTime(expiredTime);
                    oldEntity.setArrearsDay(String.valueOf(arrearsDay));
                }
            }
        } catch (NumberFormatException e) {
            LOGGER.error("parseInt failed!{}", e.getMessage());
            throw new DataAccessException("parseInt failed");
        }
        return statusResult;
    }

    /**
     * Split-mode arrears and expiry. A negative remain sets status 1 and adds one arrears day,
     * counting a missing value as 0. A non-negative remain keeps the incoming status and leaves
     * the count as stored. The grace limit comes from LicenseSplitUtil, using the arrears days and
     * the expiry the caller just set.
     */
    private void handleCostForSplit(long remain, SubscribeLicenseResourceEntity oldEntity, int status, long used) {
        int statusTemp = status;
        long unAvailableTime = 0L;
        try {
            if (remain < 0) {
                // 扣费后余额小于0，变为欠费状态，欠费天数累加
                statusTemp = 1;
                int arrearsDay = null == oldEntity.getArrearsDay() ? 0 : Integer.parseInt(oldEntity.getArrearsDay());
                ++arrearsDay;
                oldEntity.setArrearsDay(String.valueOf(arrearsDay));
            }
            int arrday = null == oldEntity.getArrearsDay() ? 0 : Integer.parseInt(oldEntity.getArrearsDay());

            // 分权父租户授权超时处理，获取当前租户和license有效期天数允许的最大宽限期天数
            unAvailableTime = LicenseSplitUtil.getUnavailableTime(oldEntity.getTenantId(),
                    arrday, oldEntity.getExpiredTime());
            LOGGER.info("tenantSplitConsume unAvailableTime:{}", unAvailableTime);
        } catch (NumberFormatException e) {
            // On a parse or lookup failure the error is logged and unAvailableTime stays 0, which
            // skips the expiry check below and stores 0 on the row.
            LOGGER.error("NumberFormatException :", e);
        } catch (DataAccessException e) {
            LOGGER.error("DataAccessException :", e);
        }

        Date curDate = new Date();

        // 如果当前时间大于不可用时间，则设置此license为过期状态
        if (0L != unAvailableTime && curDate.getTime() > unAvailableTime) {
            List<String> expiredseriesList = expiredSeriesMap.get(oldEntity.getTenantId());
            if (null != expiredseriesList && !expiredseriesList.contains(oldEntity.getSeries())) {
                expiredseriesList.add(oldEntity.getSeries());
                expiredSeriesMap.put(oldEntity.getTenantId(), expiredseriesList);
            } else {
                List<String> tmpList = new ArrayList<>();
                tmpList.add(oldEntity.getSeries());
                expiredSeriesMap.put(oldEntity.getTenantId(), tmpList);
            }
            statusTemp = 2;
        }

        // Status, unavailable time, remain and used are written back on every path, including the
        // failure path.
        oldEntity.setStatus(statusTemp);
        oldEntity.setUnavailableTime(unAvailableTime);
        oldEntity.setRemain(String.valueOf(remain));
        oldEntity.setUsed(String.valueOf(used));
    }

    /**
     * For each tenant key in expiredSeriesMap, updates matching device resources for every tenant
     * that mspMap lists under that key, and sends each of them a message with the expired series.
     * In split mode each series is replaced by its feature packages from pkgSeriesMap, and series
     * without packages are left out of the message.
     */
    private void afterConsumeHandle(Map<String, List<String>> mspMap,
            Map<String, List<String>> pkgSeriesMap) throws DataAccessException {
        List<SubscribeLicenseResourceEntity> deviceResources
                = BranchLicenseMgrServiceProvider.getBranchLsnDBGetAllApi().getAllDeviceSeries();
        List<SubscribeLicenseResourceEntity> updateEntities = new ArrayList<>();
        for (Map.Entry<String, List<String>> entry : expiredSeriesMap.entrySet()) {
            for (String tenantId : mspMap.get(entry.getKey())) {
                TenantUtil.updateTenantResStatus(deviceResources, entry, tenantId, updateEntities);
                // 分权模式下，将过期的系列号转换为对应的特性包
                List<String> seriesList = splitFlag
                        ? entry.getValue().stream()
                        .filter(series -> !CollectionUtil.isCollectionEmpty(pkgSeriesMap.get(series)))
                        .flatMap(series -> pkgSeriesMap.get(series).stream())
                        .collect(Collectors.toList()) : entry.getValue();
                LicenseUtil.onCreateBranchLsnDmq(tenantId, seriesList, 0);
            }
        }
        if (!CollectionUtil.isCollectionEmpty(updateEntities)) {
            BranchLicenseMgrServiceProvider.getBranchLsnDBUpdateApi().updateLsn(updateEntities);

            // 租户列表去重，更新租户缓存
            List<String> tenantIds = new ArrayList<>();
            // Collects distinct tenant ids in first-seen order so that each tenant cache is
            // refreshed only once.
            updateEntities.stream()
                    .filter(entity -> !tenantIds.contains(entity.getTenantId()))
                    .forEach(entity -> tenantIds.add(entity.getTenantId()));
            tenantIds.forEach(LicenseUtil::updateTenantCache);
        }
        // Clearing is required because the map is static and outlives this instance; otherwise the
        // next run would resend these series.
        expiredSeriesMap.clear();
    }

    /**
     * 租户上的系列号没有消费记录时，
     * 处理租户上资源仍然欠费的情况
     *
     * @param mspSeriesNumMap 租户消费记录，key：系列号
     * @param mspResMap 租户上的资源，key：系列号
     * @throws DataAccessException DataAccessException
     */
    private void noDeviceHandle(Map<String, SubscribeLsnConsumeEntity> mspSeriesNumMap,
            Map<String, SubscribeLicenseResourceEntity> mspResMap) throws DataAccessException {
        // Handles only series in arrears (status 1) that have no consumption record today. Each
        // gets one more arrears day and is checked for expiry by the split or non-split rule, and
        // all of them are stored in one update.
        LOGGER.info("Come to noDeviceHandle.");
        List<SubscribeLicenseResourceEntity> noDeviceEntitis = new ArrayList<>();
        for (String series : mspResMap.keySet()) {
            if (!mspSeriesNumMap.keySet().contains(series)
                    && 1 == mspResMap.get(series).getStatus()) {
                SubscribeLicenseResourceEntity arresEntity = mspResMap.get(series);
                int arrearsDay = Integer.parseInt(arresEntity.getArrearsDay());
                arresEntity.setArrearsDay(String.valueOf(arrearsDay + 1));
                if (splitFlag) {
                    dealExpiredSeries(arresEntity);
                } else {
                    // This receives the count from before the increment: stored 31 (now 32)
                    // expires, while stored 30 (now 31) does not yet expire.
                    dealExpiredLicense(arresEntity, arrearsDay);
                }
                noDeviceEntitis.add(arresEntity);
            }
        }
        LOGGER.info("12121212:{}", noDeviceEntitis);
        if (!CollectionUtil.isCollectionEmpty(noDeviceEntitis)) {
            BranchLicenseMgrServiceProvider.getBranchLsnDBUpdateApi().updateLsn(noDeviceEntitis);
        }
    }

    /**
     * Marks the series expired (status 2) and queues it for its tenant when the given arrears
     * count is above 30.
     */
    private void dealExpiredLicense(SubscribeLicenseResourceEntity arresEntity, int arrearsDay) {
        if (arrearsDay > 30) {
            List<String> expiredseriesList = expiredSeriesMap.get(arresEntity.getTenantId());
            if (null != expiredseriesList && !expiredseriesList.contains(arresEntity.getSeries())) {
                expiredseriesList.add(arresEntity.getSeries());
                expiredSeriesMap.put(arresEntity.getTenantId(), expiredseriesList);
            } else {
                List<String> tmpList = new ArrayList<>();
                tmpList.add(arresEntity.getSeries());
                expiredSeriesMap.put(arresEntity.getTenantId(), tmpList);
            }
            arresEntity.setStatus(2);
        }
    }

    /**
     * Split-mode expiry for a series with no consumption today: the unavailable time is computed
     * from the stored arrears days and expiry. A lookup failure leaves it 0 and the series
     * unchanged; a time already passed marks the series expired and queues it.
     */
    private void dealExpiredSeries(SubscribeLicenseResourceEntity arresEntity) {
        long unAvailableTime = 0L;
        try {
            // 分权父租户授权超时处理，获取当前租户和license有效期天数允许的最大宽限期天数
            unAvailableTime = LicenseSplitUtil.getUnavailableTime(arresEntity.getTenantId(),
                    Integer.parseInt(arresEntity.getArrearsDay()), arresEntity.getExpiredTime());
        } catch (NumberFormatException e) {
            LOGGER.error("NumberFormatException :", e);
        } catch (DataAccessException e) {
            LOGGER.error("DataAccessException :", e);
        }

        Date date = new Date();

        // 如果当前时间大于不可用时间，则设置此license为过期状态
        if (0L != unAvailableTime && date.getTime() > unAvailableTime) {
            List<String> expiredseriesList = expiredSeriesMap.get(arresEntity.getTenantId());
            if (null != expiredseriesList && !expiredseriesList.contains(arresEntity.getSeries())) {
                expiredseriesList.add(arresEntity.getSeries());
                expiredSeriesMap.put(arresEntity.getTenantId(), expiredseriesList);
            } else {
                List<String> tmpList = new ArrayList<>();
                tmpList.add(arresEntity.getSeries());
                expiredSeriesMap.put(arresEntity.getTenantId(), tmpList);
            }
            arresEntity.setStatus(2);
        }
    }

    /**
     * Normal (0) and expiring (5) are the only statuses whose expiry time may still be moved.
     */
    private boolean isLicenseNormal(int status) {
        return status == 0
                || status == 5;
    }

    /**
     * With cost 5, remain 100 gives 20 days and is expiring, while remain 150 gives 30 and is not.
     * Zero cost is never expiring, which also avoids dividing by zero.
     */
    private boolean checkExpiring(int seriesCost, long remain) {
        if (0 != seriesCost) {
            long tempRemainDay = remain / seriesCost;
            return tempRemainDay < EXPIRING_DAY && tempRemainDay >= 0;
        }
        return false;
    }

    /**
     * 构造多租户定时任务
     *
     * @param consumeDate consumeDate
     * @param splitFlag splitFlag
     * @param consumeEntities consumeEntities
     * @param quantityMap quantityMap
     * @param allDeviceResources allDeviceResources
     */
    public TenantSplitConsumeTask(Date consumeDate, boolean splitFlag,
            List<SubscribeLsnConsumeEntity> consumeEntities, Map<String, Map<String, Integer>> quantityMap,
            List<SubscribeLicenseResourceEntity> allDeviceResources) {
        // Per-run inputs are held here, whereas expiredSeriesMap is static and shared by every
        // instance.
        this.consumeDate = consumeDate;
        this.splitFlag = splitFlag;
        this.consumeEntities = consumeEntities;
        this.quantityMap = quantityMap;
        this.allDeviceResources = allDeviceResources;
    }
}
