/*
 * Checks recorded license usage against real device counts and writes back the corrected used
 * counts. run() picks the path from the license mode entity. In cloud mode it only passes
 * per-tenant device-series and function counts to LicenseReconcileService.checkUsage. For branch
 * or sdwanbranch with a permanent license it takes a distributed write lock and calls
 * reconciliation(). That path merges device and function counts into one map and corrects grouped
 * multi-license series first, then the remaining series. It saves all changed entities in one
 * batch and raises or clears "resource used up" alarms, using the static USEDUPLSNRES list to
 * remember which series are alarmed across runs.
 */
package com.huawei.campus.acm.branchlicensemgr.service.task;

import com.huawei.campus.acm.alarm.model.dmq.AlarmMsgModel;
import com.huawei.campus.acm.branchlicensemgr.api.IBranchDevInfoInterCallback;
import com.huawei.campus.acm.branchlicensemgr.constant.WanConstants;
import com.huawei.campus.acm.branchlicensemgr.dao.entity.BranchLicenseSeriEntity;
import com.huawei.campus.acm.branchlicensemgr.dao.entity.LicenseModeEntity;
import com.huawei.campus.acm.branchlicensemgr.dao.entity.SubscribeLicenseItemEntity;
import com.huawei.campus.acm.branchlicensemgr.model.TenantDeviceInfo;
import com.huawei.campus.acm.branchlicensemgr.service.constant.BranchLicenseSeries;
import com.huawei.campus.acm.branchlicensemgr.service.impl.action.GetLsnCodeAction;
import com.huawei.campus.acm.branchlicensemgr.service.provider.BranchLicenseMgrServiceProvider;
import com.huawei.campus.acm.branchlicensemgr.service.utils.LicenseModeUtil;
import com.huawei.campus.acm.branchlicensemgr.service.utils.LicenseUtil;
import com.huawei.campus.acm.branchlicensemgr.service.utils.MultipleLicenseUtils;
import com.huawei.campus.baseservice.license.application.reconcile.LicenseReconcileService;
import com.huawei.campus.baseservice.license.application.reconcile.vo.LicenseReconcileVO;
import com.huawei.campus.baseservice.license.domain.listener.LicenseListenerManager;
import com.huawei.campus.cache.lock.DistributionLockMgr;
import com.huawei.campus.cache.lock.IDistributionLock;
import com.huawei.campus.core.utils.spring.SpringBeanFactory;
import com.huawei.campus.spi.baseservicemgr.producer.DeviceAlarmDMQProcess;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.enterprise.naas.core.util.i18n.MessageUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.CommunicateException;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.UUIDUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * License Reconciliation task
 */
public class LicenseReconciliationTask implements Runnable {
    private static final Logger LOGGER = LoggerFactory.getLogger(LicenseReconciliationTask.class);

    private static final int SLEEP_TIME = 30 * 1000;
    private static final int SLEEP_TIME_SEC = 30;
    /**
     * Translated series names that currently have a fault alarm raised. The list is static, so it
     * outlives a single run and is shared by all instances; a recover alarm is only sent for names
     * found here.
     */
    private static final List<String> USEDUPLSNRES = new ArrayList<>();

    /**
     * Descriptions of BranchLicenseSeries constants treated as function licenses by isFuncLsnSer;
     * their used count is never matched to a device count.
     */
    private static final List<String> FUNCTIONLISENSESERIES = new ArrayList<>();
    private static final int NUMBER_TWO = 2;
    /**
     * Prefix of a subscribed license item's series that also marks a code as a function license in
     * isFuncLsnSer.
     */
    private static final String INSIGHT_LICENSE_SERIES_PREFIX = "CI_";

    static {
        FUNCTIONLISENSESERIES.add("N1-CloudCampus,Access Management-AC3.0, Per Device");
        FUNCTIONLISENSESERIES.add("Management License,Endpoint Plug And Play, Per Terminal");
        FUNCTIONLISENSESERIES.add("N1-Free Mobility Function, Per Device");
        FUNCTIONLISENSESERIES.add("Management, SD-WAN Advanced,AR600 Series,Per Device");
        FUNCTIONLISENSESERIES.add("Management, SD-WAN Advanced,AR6200 Series,Per Device");

        // 智慧园区自动驾驶基础套餐
        FUNCTIONLISENSESERIES.add("Campus Autonomous Driving Standard Package, Per Device");
    }

    @Override
    public void run() {
        IDistributionLock lock = null;
        try {
            LOGGER.info("[LicenseReconciliationTask] start call LicenseReconciliationTask");
            LicenseModeEntity licenseModeEntity = LicenseUtil.getLicenseModeEntity();
            String mode = null;
            String licenseMode = null;
            if (null != licenseModeEntity) {
                mode = licenseModeEntity.getVersionSelect();
                licenseMode = licenseModeEntity.getLicenseMode();
            }

            LOGGER.info("[LicenseReconciliationTask] mode is {}, licenseMode is {}.", mode, licenseMode);
            // Goes on only when mode is "branch" or "sdwanbranch" and licenseMode is "permanent".
            // A null mode entity leaves both values null, so it returns here, as does every mode
            // other than cloud once its tenant check is done.
            if ((!"branch".equals(mode) && !"sdwanbranch".equals(mode)) || !("permanent".equals(licenseMode))) {
                // 云化形态：按租户的设备系列个数与功能订阅个数对账
                if ("cloud".equalsIgnoreCase(mode)) {
                    IBranchDevInfoInterCallback listener = LicenseListenerManager.getDevInfoListener();
                    List<TenantDeviceInfo> licenseInfoList = new ArrayList<>();
                    // Device-series counts and function counts for all tenants go into one list,
                    // so checkUsage gets both kinds of usage in a single call.
                    licenseInfoList.addAll(listener.getAllDeviceSeriesCountForTenants());
                    licenseInfoList.addAll(listener.getTenantDeviceFunctionQuantity());
                    LicenseReconcileService service = (LicenseReconcileService) SpringBeanFactory.getBean(
                        LicenseReconcileService.class);
                    service.checkUsage(licenseInfoList.stream().map(
                        lsn -> new LicenseReconcileVO(
                            lsn.getTenantId(), lsn.getSeries(), lsn.getSeriesNo(), lsn.getTime()
                        )
                    ).collect(Collectors.toList()));
                }
                return;
            }
            // The lock name "licenseManagerResource" keeps this reconciliation from running at the
            // same time as other code that takes the same write lock.
            lock = DistributionLockMgr.getFactory().getWriteLock("licenseManagerResource");
            LOGGER.info("[IDistributedLock] Apply license resource lock gained!");
            // Passes 30000 and 30 to lock(); a null lock or a false result ends the run with a
            // ValidatorException before any license data is read.
            if (null == lock || !lock.lock(SLEEP_TIME, SLEEP_TIME_SEC)) {
                LOGGER.error("[LicenseReconciliationTask]Failed to upload license.");
                throw new ValidatorException("cbb.core.platform.00000022");
            }
            reconciliation();
        } catch (CommunicateException e) {
            LOGGER.error("[LicenseReconciliationTask]error with CommunicateException.");
        } catch (BaseException e) {
            LOGGER.error("[LicenseReconciliationTask]BaseException", e);
        } finally {
            // Runs whenever a lock object was obtained, so the lock is released after a normal
            // return and after either caught exception.
            if (lock != null) {
                lock.unlock();
                LOGGER.info("[LicenseReconciliationTask] Release license resource lock released!");
            }
        }
    }

    private void reconciliation() throws DataAccessException, CommunicateException {
        LOGGER.info("[LicenseReconciliationTask] start to reconciliation.");
        // Every stored series entity; reconciliationForMultipleLicense later removes grouped
        // multi-license entities from this same list.
        List<BranchLicenseSeriEntity> licenseRes = BranchLicenseMgrServiceProvider.getBranchLsnDBGetAllApi()
            .getAllLsnSeries();
        // 设备个数归集
        IBranchDevInfoInterCallback listeners = BranchLicenseMgrServiceProvider.getListener();
        LOGGER.info("[LicenseReconciliationTask] success to get IBranchDevInfoInterCallback listener.");
        Map<String, Integer> deviceQuantity = listeners.getBranchDeviceQuantity();
        Map<String, Integer> functions = listeners.getDeviceFunctionQuantity();
        if (!CollectionUtil.isMapEmpty(functions)) {
            // Function counts go into the device map, and a function key that matches a device key
            // replaces its count, so later steps look up both kinds through one map.
            deviceQuantity.putAll(functions);
        }
        // Gathers every entity whose used count changed, so the database is updated once at the
        // end, not per series.
        List<BranchLicenseSeriEntity> reconciliation = new LinkedList<>();
        Set<String> licenseResSet = new HashSet<>();
        reconciliationForLsn(licenseRes, deviceQuantity, reconciliation, licenseResSet);
        // Runs after reconciliationForLsn, so licenseRes no longer holds the multi-license
        // entities and licenseResSet holds every series code seen.
        reconciliationForSdwan(licenseRes, deviceQuantity, licenseResSet);

        if (!CollectionUtil.isCollectionEmpty(reconciliation)) {
            BranchLicenseMgrServiceProvider.getBranchLsnDBUpdateApi().updateLsnSeries(reconciliation);
        }
    }

    private void reconciliationForLsn(List<BranchLicenseSeriEntity> licenseRes, Map<String, Integer> deviceQuantity,
        List<BranchLicenseSeriEntity> reconciliation, Set<String> licenseResSet) {
        reconciliationForMultipleLicense(licenseRes, deviceQuantity, reconciliation, licenseResSet);
        for (BranchLicenseSeriEntity entity : licenseRes) {
            // Total is parsed once and used both for the mismatch check and for the alarm
            // decision.
            int total = Integer.parseInt(LicenseUtil.decrypt(entity.getTotalNum()));

            reconciliationForNonFuncLsn(deviceQuantity, reconciliation, licenseResSet, entity, total);
            // Runs after the used count may have been corrected on the same entity, so the alarm
            // uses the reconciled value. Example: used 3, devices 5, total 4 sets used to 5, and 5
            // > 4 raises a fault.
            sendLsnResInsufficientAlarm(Integer.toString(total), entity);
        }
    }

    // 非功能对账
    private void reconciliationForNonFuncLsn(Map<String, Integer> deviceQuantity,
        List<BranchLicenseSeriEntity> reconciliation, Set<String> licenseResSet, BranchLicenseSeriEntity entity,
        int total) {
        String series = LicenseUtil.decrypt(entity.getSeries());
        int used = Integer.parseInt(LicenseUtil.decrypt(entity.getUsedNum()));
        // Every series code is recorded, function ones included, so saveOldSeriesForSdwan won't
        // create a second entity for it.
        licenseResSet.add(series);
        if (!isFuncLsnSer(series)) {
            // 功能lsn不需要与设备个数匹配，非功能的使用数，需要与设备个数匹配
            if (null != deviceQuantity && deviceQuantity.containsKey(series)) {
                int devNum = deviceQuantity.get(series);
                // An excess is only logged; the used count is still set to the device count below,
                // and it is the alarm step that reports it.
                if (devNum > total) {
                    LOGGER.error("[LicenseReconciliationTask] UsedNum is greater than totalNum in resource {}.", series);
                }
                if (devNum != used) {
                    LOGGER.info("reconciliationForLsn reconciliation resource:{}, used:{}, deviceNum:{}", series, used,
                        devNum);
                    entity.setUsedNum(LicenseUtil.encrypt(String.valueOf(devNum)));
                    reconciliation.add(entity);
                }
            } else {
                // A series with no device count is treated as having zero devices, so any leftover
                // used count is reset to 0.
                if (0 != used) {
                    LOGGER.info("reconciliationForLsn reconciliation resource:{}, used:{}, deviceNum:{}", series, used,
                        0);
                    entity.setUsedNum(LicenseUtil.encrypt("0"));
                    reconciliation.add(entity);
                }
            }
        }
    }

    private void reconciliationForMultipleLicense(List<BranchLicenseSeriEntity> licenseRes,
        Map<String, Integer> deviceQuantity, List<BranchLicenseSeriEntity> reconciliation, Set<String> licenseResSet) {
        // Multi-license entities are split out and removed from licenseRes, so
        // reconciliationForLsn's main loop and its alarm check never see them again.
        List<BranchLicenseSeriEntity> multipleLicenseSeries = new ArrayList<>();
        for (BranchLicenseSeriEntity entity : licenseRes) {
            String series = LicenseUtil.decrypt(entity.getSeries());
            if (isMultipleLicenseCode(series)) {
                multipleLicenseSeries.add(entity);
                licenseResSet.add(series);
            }
        }
        licenseRes.removeAll(multipleLicenseSeries);
        // Each group key names a device series whose usage is split over up to three license
        // variants: old LANWAN, LAN-only and LANWAN.
        for (Map.Entry<String, Map<String, String>> entry : MultipleLicenseUtils.getOldNewSeriesMap().entrySet()) {
            String series = entry.getKey();
            String oldLanwanSeriesCode = MultipleLicenseUtils.getSeriesCodeFromSeries(series, "Old LANWAN Convergence");
            String lanSeriesCode = MultipleLicenseUtils.getSeriesCodeFromSeries(series, "LAN-only");
            String lanwanSeriesCode = MultipleLicenseUtils.getSeriesCodeFromSeries(series,
                "LANWAN Convergence");

            BranchLicenseSeriEntity oldLanwanSeries = getLicenseEntity(oldLanwanSeriesCode, multipleLicenseSeries);
            BranchLicenseSeriEntity lanSeries = getLicenseEntity(lanSeriesCode, multipleLicenseSeries);
            BranchLicenseSeriEntity lanwanSeries = getLicenseEntity(lanwanSeriesCode, multipleLicenseSeries);

            if (null != deviceQuantity && deviceQuantity.containsKey(series)) {
                // The group's used count is the sum of its variants; a missing variant adds 0
                // through getUsedNumber.
                int used = getUsedNumber(oldLanwanSeries) + getUsedNumber(lanSeries) + getUsedNumber(lanwanSeries);
                int devNum = deviceQuantity.get(series);
                // Example: variants used 2+1+0=3 with 6 devices gives a mismatch, and the
                // difference of 3 is spread by the overloaded method below.
                if (devNum != used) {
                    LOGGER.info("reconciliationForMultipleLicense reconciliation resource:{}, used:{}, deviceNum:{}",
                        series, used, devNum);
                    reconciliationForMultipleLicense(oldLanwanSeries, lanSeries, lanwanSeries, devNum, reconciliation);
                }
            } else {
                // With no device count for the group, every variant that exists is reset to 0
                // used.
                reconciliationForNotUsed(oldLanwanSeries, reconciliation);
                reconciliationForNotUsed(lanSeries, reconciliation);
                reconciliationForNotUsed(lanwanSeries, reconciliation);
            }
        }
    }

    private void reconciliationForMultipleLicense(BranchLicenseSeriEntity oldLanwanSeries,
        BranchLicenseSeriEntity lanSeries, BranchLicenseSeriEntity lanwanSeries, int devNum,
        List<BranchLicenseSeriEntity> reconciliation) {
        // Nothing to adjust if none of the three variants is stored; this is logged and skipped.
        if (null == oldLanwanSeries && null == lanSeries && null == lanwanSeries) {
            LOGGER.error("[LicenseReconciliationTask] No resource exist.");
            return;
        }
        int used = getUsedNumber(oldLanwanSeries) + getUsedNumber(lanSeries) + getUsedNumber(lanwanSeries);
        int diff = devNum - used;
        // The sign lets the extra unit of an odd difference move the same way as the difference. A
        // difference of 0 never gets here, because the caller only calls on a mismatch.
        int sign = diff > 0 ? 1 : -1;

        // lan-only、lanwan-converage资源都存在时，按两个资源数量各补一半
        if ((null != lanSeries) && (null != lanwanSeries)) {
            // 差值为奇数时，多出的一个计入lanwan资源
            int offset1 = diff / NUMBER_TWO;
            // Integer division truncates toward zero. diff=5 gives lan +2 and lanwan +3; diff=-5
            // gives lan -2 and lanwan -3 because -5 % 2 is -1. An even diff splits equally.
            int offset2 = (diff % NUMBER_TWO) == 0 ? offset1 : offset1 + sign;
            lanSeries.setUsedNum(LicenseUtil.encrypt(String.valueOf(getUsedNumber(lanSeries) + offset1)));
            lanwanSeries.setUsedNum(LicenseUtil.encrypt(String.valueOf(getUsedNumber(lanwanSeries) + offset2)));
            reconciliation.add(lanSeries);
            reconciliation.add(lanwanSeries);
        } else if (null != lanSeries) {
            lanSeries.setUsedNum(LicenseUtil.encrypt(String.valueOf(getUsedNumber(lanSeries) + diff)));
            reconciliation.add(lanSeries);
        } else if (null != lanwanSeries) {
            lanwanSeries.setUsedNum(LicenseUtil.encrypt(String.valueOf(getUsedNumber(lanwanSeries) + diff)));
            reconciliation.add(lanwanSeries);
        } else {
            oldLanwanSeries.setUsedNum(LicenseUtil.encrypt(String.valueOf(getUsedNumber(oldLanwanSeries) + diff)));
            reconciliation.add(oldLanwanSeries);
        }
    }

    /**
     * True when any BranchLicenseSeries constant with a non-null type has this inner code;
     * constants with a null type never count as multi-license.
     */
    private boolean isMultipleLicenseCode(String seriesCode) {
        BranchLicenseSeries[] branchLicenseSeries = BranchLicenseSeries.values();
        for (BranchLicenseSeries licenseSeries : branchLicenseSeries) {
            if ((null != licenseSeries.getType()) && licenseSeries.getInnerCode().equals(seriesCode)) {
                return true;
            }
        }
        return false;
    }

    /**
     * A missing entity counts as 0 used, which lets group sums add absent variants without null
     * checks.
     */
    private int getUsedNumber(BranchLicenseSeriEntity entity) {
        return (null == entity) ? 0 : Integer.parseInt(LicenseUtil.decrypt(entity.getUsedNum()));
    }

    /**
     * Resets a stored used count to 0 and queues the entity; null or already-zero entities leave
     * the batch unchanged.
     */
    private void reconciliationForNotUsed(BranchLicenseSeriEntity branchLicenseSeriEntity,
        List<BranchLicenseSeriEntity> reconciliation) {
        if (null == branchLicenseSeriEntity) {
            return;
        }
        String series = LicenseUtil.decrypt(branchLicenseSeriEntity.getSeries());
        int used = Integer.parseInt(LicenseUtil.decrypt(branchLicenseSeriEntity.getUsedNum()));
        if (0 != used) {
            LOGGER.info("reconciliationForNotUsed reconciliation resource:{}, used:{}, deviceNum:{}", series, used,
                0);
            branchLicenseSeriEntity.setUsedNum(LicenseUtil.encrypt("0"));
            reconciliation.add(branchLicenseSeriEntity);
        }
    }

    // find the license entity of the given series code
    private BranchLicenseSeriEntity getLicenseEntity(String seriesCode, List<BranchLicenseSeriEntity> licenseRes) {
        // Returns the first entity whose decrypted series equals the code, or null when none
        // match, including when seriesCode is null.
        for (BranchLicenseSeriEntity entity : licenseRes) {
            String series = LicenseUtil.decrypt(entity.getSeries());
            if (series.equals(seriesCode)) {
                return entity;
            }
        }
        return null;
    }

    private void reconciliationForSdwan(List<BranchLicenseSeriEntity> licenseRes,
        Map<String, Integer> deviceQuantity, Set<String> licenseResSet) throws DataAccessException {
        LOGGER.info("reconciliationForSdwan start!");
        // Only applies to SD-WAN branch setups; otherwise no entities are created.
        if (!LicenseUtil.isSdwanBranch()) {
            return;
        }
        String serialNo = BranchLicenseMgrServiceProvider.getBranchLsnDBGetApi().getLsnInfo().getSerialNo();
        // Entities are only created when the number of device-count keys differs from the number
        // of remaining (non-multi-license) series entities.
        if ((deviceQuantity != null) && LicenseUtil.isSdwanBranch() && (deviceQuantity.size() != licenseRes.size())) {
            saveOldSeriesForSdwan(deviceQuantity, licenseResSet, serialNo);
        }
    }

    private void saveOldSeriesForSdwan(Map<String, Integer> deviceQuantity, Set<String> licenseResSet,
        String serialNo) {
        // Each device key with no stored entity gets a new one with total 0 and used equal to the
        // device count. A save failure is logged and the loop goes on with the next key.
        deviceQuantity.forEach((key, value) -> {
            try {
                LOGGER.info("key - {}, value - {}", key, value);
                if (!licenseResSet.contains(key)) {
                    BranchLicenseSeriEntity brLnsSeriEntity = new BranchLicenseSeriEntity();
                    brLnsSeriEntity.setId(UUIDUtil.generateUuid());
                    brLnsSeriEntity.setSeries(LicenseUtil.encrypt(key));
                    brLnsSeriEntity.setUsedNum(LicenseUtil.encrypt(String.valueOf(value)));
                    brLnsSeriEntity.setTotalNum(LicenseUtil.encrypt("0"));
                    brLnsSeriEntity.setSerialNo(serialNo);
                    BranchLicenseMgrServiceProvider.getBranchLsnDBSaveApi().saveBranchLicenseSeriEntity(brLnsSeriEntity);
                }
            } catch (DataAccessException e) {
                LOGGER.error("reconciliation for sdwan cathc exception.");
            }
        });
    }

    private void sendLsnResInsufficientAlarm(String total, BranchLicenseSeriEntity entity) {
        String seriesCode = LicenseUtil.decrypt(entity.getSeries());
        // The series code is turned into its US-English display name. The alarm location and
        // USEDUPLSNRES both use this name, not the raw code.
        String seriesNameAfterTrans = MessageUtil.getMessage("branch.license.series." + seriesCode, Locale.US);
        // Old SD-WAN series never raise or clear alarms.
        if (isSdwanOldSeries(seriesCode)) {
            LOGGER.info("It's sdwan branch and {} is old series, skip send alarm.", seriesNameAfterTrans);
            return;
        }
        Integer usedInt = Integer.parseInt(LicenseUtil.decrypt(entity.getUsedNum()));
        Integer totalInt = Integer.parseInt(total);
        LOGGER.info("SeriesNameAfterTrans: {}, Total: {}, Used: {}", seriesNameAfterTrans, totalInt, usedInt);
        // 如果使用的资源已经超过资源的总数，上报故障告警
        if (usedInt > totalInt) {
            LOGGER.info("SeriesNameAfterTrans: {}", seriesNameAfterTrans);
            // 添加license资源不足的告警
            reportLsnResUsedUpAlarm(AlarmMsgModel.Category.FAULT, seriesNameAfterTrans);
            USEDUPLSNRES.add(seriesNameAfterTrans);
        } else {
            // A recover is sent only for a name that had a fault recorded, so series that were
            // never over total send nothing.
            if (USEDUPLSNRES.contains(seriesNameAfterTrans)) {
                // 添加license资源不足的告警恢复
                reportLsnResUsedUpAlarm(AlarmMsgModel.Category.RECOVER, seriesNameAfterTrans);
                USEDUPLSNRES.remove(seriesNameAfterTrans);
            }
        }
    }

    private boolean isSdwanOldSeries(String seriesCode) {
        try {
            String seriesName = GetLsnCodeAction.getInstance().getDevTypeByLsnCode(seriesCode);
            // True only in an SD-WAN branch setup when the device type for this code is not in the
            // SD-WAN series set. If the mode can't be read, it returns false and the caller goes
            // on to the alarm check.
            return LicenseModeUtil.isSdwanBranch() && !WanConstants.getSdwanSeriesSet()
                .contains(seriesName);
        } catch (ValidatorException e) {
            LOGGER.error("Failed to get license mode.");
            return false;
        }
    }

    private boolean isFuncLsnSer(String codeForSerires) {
        // First checks the built-in series list by description, then falls back to the subscribed
        // license item, where a series starting with "CI_" also counts as a function license.
        for (BranchLicenseSeries s : BranchLicenseSeries.values()) {
            if (s.getInnerCode().equals(codeForSerires) && FUNCTIONLISENSESERIES.contains(s.getDescription())) {
                LOGGER.info("is function lsn.{} {}", s.getInnerCode(), s.getDescription());
                return true;
            }
        }
        SubscribeLicenseItemEntity itemEntity = GetLsnCodeAction.getInstance()
            .getLicenseItemBySeriesCode(codeForSerires);
        if ((itemEntity != null) && (itemEntity.getSeries() != null)
            && itemEntity.getSeries().startsWith(INSIGHT_LICENSE_SERIES_PREFIX)) {
            LOGGER.info("is function lsn.{} {}", codeForSerires, itemEntity.getSeries());
            return true;
        }
        return false;
    }

    // 产生并上报lic资源不足的告警
    private void reportLsnResUsedUpAlarm(AlarmMsgModel.Category alarmtype, String lsnResName) {
        LOGGER.info("Start to report alarm, alarmtype:{}", alarmtype);
        AlarmMsgModel.AlarmMsg.Builder build = getWriteAlarmInputBuilder(alarmtype, lsnResName);
        // A rejected offer is only logged; the caller still updates USEDUPLSNRES as if the alarm
        // had been sent.
        if (!DeviceAlarmDMQProcess.offerRecord(build.build())) {
            LOGGER.error("[reportLsnResUsedUpAlarm] WriteAlarm failed.");
        }
    }

    private AlarmMsgModel.AlarmMsg.Builder getWriteAlarmInputBuilder(AlarmMsgModel.Category alarmtype,
        String lsnResName) {
        // The translated resource name is the only per-series field; every other field below is
        // fixed, so a fault and its recover differ only in category.
        AlarmMsgModel.KeyValue.Builder locationListBuilder = AlarmMsgModel.KeyValue.newBuilder();
        locationListBuilder.setFid("Name of a resource");
        locationListBuilder.setValue(lsnResName);

        AlarmMsgModel.AlarmMsg.Builder writeAlarmInputBuilder = AlarmMsgModel.AlarmMsg.newBuilder();
        writeAlarmInputBuilder.addLocationInfo(locationListBuilder.build());

        writeAlarmInputBuilder.setAlarmInnerId(9183235L);
        writeAlarmInputBuilder.setAlarmCategory(alarmtype.getNumber());
        writeAlarmInputBuilder.setAlarmLevel(2);
        writeAlarmInputBuilder.setMocName("ietf-system:system");
        writeAlarmInputBuilder.setOccurTime(new Date().getTime());
        writeAlarmInputBuilder.setTenantId("00000000-0000-0000-0000-000000000000");
        writeAlarmInputBuilder.setResourceID("LicenseResourceUsedUp");
        writeAlarmInputBuilder.setResourceName("LicenseResourceUsedUp");
        writeAlarmInputBuilder.setAlarmCause(1);
        writeAlarmInputBuilder.setSourceType(0);
        return writeAlarmInputBuilder;
    }
}
