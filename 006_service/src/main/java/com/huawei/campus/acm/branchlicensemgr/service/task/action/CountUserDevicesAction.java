/*
 * Daily job that counts devices per tenant and adds roll-up rows per parent tenant (MSP).
 * countUserDevices fetches tenants and the per-tenant device counts. It builds MSP rows by summing
 * amounts per parent id and device series, then saves tenant and MSP rows in one batch. It then
 * deletes records older than two weeks and saves a check record whose ready flag is the batch save
 * result. Aging and the check record still run when there are no device counts, but the whole run
 * is skipped when the tenant list is empty or could not be fetched.
 */
package com.huawei.campus.acm.branchlicensemgr.service.task.action;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.campus.acm.branchlicensemgr.dao.entity.DeviceCDRCheckEntity;
import com.huawei.campus.acm.branchlicensemgr.dao.entity.DeviceCDREntity;
import com.huawei.campus.acm.branchlicensemgr.dao.impl.DeviceCDRCheckEntityDao;
import com.huawei.campus.acm.branchlicensemgr.dao.impl.DeviceCDREntityDao;
import com.huawei.campus.acm.branchlicensemgr.service.utils.BranchLsnUtil;
import com.huawei.campus.acm.branchlicensemgr.service.utils.DeviceCDRUtil;
import com.huawei.campus.acm.branchlicensemgr.service.utils.TenantUtil;
import com.huawei.campus.security.exception.FrameworkException;
import com.huawei.campus.tenantcommon.util.TenantEntity;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 统计各租户下的设备数量
 */
public class CountUserDevicesAction {
    private static final Logger log = LoggerFactory.getLogger(CountUserDevicesAction.class);

    /**
     * First page index passed to the user query.
     */
    private static final int DEFAULT_PAGE_INDEX = 0;

    /**
     * Two weeks in milliseconds: 14 × 86400000 = 1209600000.
     */
    private static final long TWO_WEEK = 2 * 7 * 24 * 60 * 60 * 1000L;

    /**
     * 统计各租户下的设备数量
     */
    public void countUserDevices() {
        List<TenantEntity> tenantList = getUserInfo("tenant");
        if (CollectionUtil.isCollectionEmpty(tenantList)) {
            // A failed fetch returns null, which is treated like an empty list, so neither aging
            // nor a check record happens on this path.
            return;
        }

        log.info("[LicenseDailyConsumeTask] countUserDevices tenantList size is {}", tenantList.size());

        // Per-tenant device counts. The MSP rows are derived from these.
        List<DeviceCDREntity> tenantDeviceAmountEntities = TenantUtil.getTenantAllDeviceInfo();

        List<DeviceCDREntity> mspDeviceAmountEntities = null;
        // Stays false when there are no device counts or the save fails, so the check record is
        // saved with ready false.
        boolean insertResult = false;
        if (!CollectionUtil.isCollectionEmpty(tenantDeviceAmountEntities)) {
            // 汇总msp下设备数量
            mspDeviceAmountEntities = sumUpMspDevice(tenantList, tenantDeviceAmountEntities);
            // MSP rows are appended to the tenant list so both kinds are saved in a single call.
            tenantDeviceAmountEntities.addAll(mspDeviceAmountEntities);

            // 保存数据
            insertResult = insertUseRecord(tenantDeviceAmountEntities);
        }

        // 老化两周前的记录
        handleAgingRecord();

        // 准备就绪
        updateDeviceCDRCheckRecord(insertResult);
    }

    /**
     * 获取租户信息
     *
     * @param type 查询类型（租户或MSP）
     * @return 查询到的租户列表
     */
    private List<TenantEntity> getUserInfo(String type) {
        try {
            return BranchLsnUtil.getUsers(DEFAULT_PAGE_INDEX, type);
        } catch (FrameworkException | ServiceException e) {
            log.error("[LicenseDailyConsumeTask] get userinfo fail");
            // null signals failure to the caller.
            return null;
        }
    }

    /**
     * 汇总msp下设备数量
     *
     * @param tenantList                租户列表
     * @param tenantDeviceAmountEntities 租户下的设备数量
     * @return msp下设备数量
     */
    private List<DeviceCDREntity> sumUpMspDevice(List<TenantEntity> tenantList,
                                                 List<DeviceCDREntity> tenantDeviceAmountEntities) {
        log.info("[LicenseDailyConsumeTask] sumUpMspDevice start tenantList size {}", tenantList.size());
        log.info("[LicenseDailyConsumeTask] sumUpMspDevice start tenantDeviceList size {}",
                tenantDeviceAmountEntities.size());
        List<DeviceCDREntity> mspCDR = new ArrayList<>();
        // Every MSP row gets this same current-day timestamp.
        long time = DeviceCDRUtil.getCurrentDayTime();

        // <mspId, <系列，amount>>
        Map<String, Map<String, Integer>> mspSeriesMap = new HashMap<>();
        // Nested scan over tenants × records. Count records whose tenant is not in the list add to
        // no MSP, and tenants with a null parent id are grouped under a null map key.
        for (TenantEntity tenantEntity : tenantList) {
            String mspId = tenantEntity.getParentId();
            log.debug("[LicenseDailyConsumeTask] sumUpMspDevice tenantParentId is {}", mspId);
            for (DeviceCDREntity entity : tenantDeviceAmountEntities) {
                // Requires a non-null tenant id on each tenant, since equals is called on it.
                if (tenantEntity.getTenantId().equals(entity.getTenantId())) {
                    log.debug("[LicenseDailyConsumeTask] sumUpMspDevice tenantId match");
                    updateMspSeriesMap(mspSeriesMap, mspId, entity);
                }
            }
        }
        summaryDeviceCDR(mspCDR, time, mspSeriesMap);
        log.debug("[LicenseDailyConsumeTask] sumUpMspDevice end mspCDR size is {}", mspCDR.size());
        return mspCDR;
    }

    /**
     * 更新mspSeriesMap信息
     *
     * @param mspSeriesMap mspSeriesMap
     * @param mspId        mspId
     * @param entity       DeviceCDREntity
     */
    private void updateMspSeriesMap(Map<String, Map<String, Integer>> mspSeriesMap, String mspId,
                                    DeviceCDREntity entity) {
        // Accumulates per MSP and series. For example, records of 3 and 4 for series S under MSP M
        // give 7.
        if (null != mspSeriesMap.get(mspId)) {
            if (mspSeriesMap.get(mspId).containsKey(entity.getDeviceSeries())) {
                log.debug("[LicenseDailyConsumeTask] sumUpMspDevice mspSeriesMap contains deviceSeries {}",
                        entity.getDeviceSeries());
                // The stored Integer is unboxed, changed and put back, since the map holds
                // immutable boxes.
                int amountTemp = mspSeriesMap.get(mspId).get(entity.getDeviceSeries());
                amountTemp += entity.getAmount();
                mspSeriesMap.get(mspId).put(entity.getDeviceSeries(), amountTemp);
            } else {
                log.info("[LicenseDailyConsumeTask] sumUpMspDevice mspSeriesMap add new deviceSeries {}",
                        entity.getDeviceSeries());
                mspSeriesMap.get(mspId).put(entity.getDeviceSeries(), entity.getAmount());
            }
        } else {
            log.debug("[LicenseDailyConsumeTask] sumUpMspDevice mspSeriesMap add Map");
            Map<String, Integer> teMap = new HashMap<>();
            teMap.put(entity.getDeviceSeries(), entity.getAmount());
            mspSeriesMap.put(mspId, teMap);
        }
    }

    /**
     * summary Device CDR
     *
     * @param mspCDR       deviceCDREntities
     * @param time         time
     * @param mspSeriesMap mspSeriesMap
     */
    private void summaryDeviceCDR(List<DeviceCDREntity> mspCDR, long time,
                                  Map<String, Map<String, Integer>> mspSeriesMap) {
        // Emits one row per (MSP, series) pair, typed "MSP", with a random UUID id and the MSP id
        // in the tenant id field.
        Set<Map.Entry<String, Map<String, Integer>>> entrySet = mspSeriesMap.entrySet();
        entrySet.forEach(stringHashMapEntry -> {
            log.debug("[LicenseDailyConsumeTask] sumUpMspDevice sumup msp");
            String mspId = stringHashMapEntry.getKey();
            Map<String, Integer> seriesAmountMap = stringHashMapEntry.getValue();
            Set<Map.Entry<String, Integer>> entries = seriesAmountMap.entrySet();
            entries.forEach(stringIntegerEntry -> {
                log.debug("[LicenseDailyConsumeTask] sumUpMspDevice sumup create msp cdr {}", mspId);
                DeviceCDREntity entity = new DeviceCDREntity();
                entity.setId(UUID.randomUUID().toString());
                entity.setAmount(stringIntegerEntry.getValue());
                entity.setDeviceSeries(stringIntegerEntry.getKey());
                entity.setTenantId(mspId);
                entity.setType("MSP");
                entity.setCountTime(time);
                mspCDR.add(entity);
            });
        });
    }

    /**
     * 保存租户设备数量记录
     *
     * @param tenantDeviceAmountEntities 保存的数据
     * @return 保存数据成功/失败
     */
    private boolean insertUseRecord(List<DeviceCDREntity> tenantDeviceAmountEntities) {
        log.info("[LicenseDailyConsumeTask] insertUseRecord start entity size is {}",
                tenantDeviceAmountEntities.size());
        try {
            // Saves the whole list in one call. A DataAccessException is logged and reported as
            // false.
            DeviceCDREntityDao.getInstance().save(tenantDeviceAmountEntities);
        } catch (DataAccessException e) {
            log.error("[LicenseDailyConsumeTask] insert UserDeviceAmountEntity fail");
            return false;
        }
        return true;
    }

    /**
     * 老化两周前的记录
     */
    private void handleAgingRecord() {
        log.info("[LicenseDailyConsumeTask] handleAgingRecord start");
        long currentDayTime = DeviceCDRUtil.getCurrentDayTime();

        try {
            // Deletes records older than the current day time minus two weeks. A failure is only
            // logged, and the check record is still written.
            DeviceCDREntityDao.getInstance().deleteAgingRecord(currentDayTime - TWO_WEEK);
        } catch (DataAccessException e) {
            log.error("[LicenseDailyConsumeTask] handleAgingRecord fail");
        }
        log.info("[LicenseDailyConsumeTask] handleAgingRecord end");
    }

    /**
     * 设备数量记录更新结果
     *
     * @param insertResult 更新是否成功
     */
    private void updateDeviceCDRCheckRecord(boolean insertResult) {
        log.info("[LicenseDailyConsumeTask] updateDeviceCDRCheckRecord start result is {}", insertResult);
        long time = DeviceCDRUtil.getCurrentDayTime();
        // A new check row with a random id is inserted on each run, rather than an existing one
        // being updated.
        DeviceCDRCheckEntity deviceCDRCheckEntity = new DeviceCDRCheckEntity();
        deviceCDRCheckEntity.setId(UUID.randomUUID().toString());
        deviceCDRCheckEntity.setIsready(insertResult);
        deviceCDRCheckEntity.setTimestamp(time);
        try {
            DeviceCDRCheckEntityDao.getInstance().save(deviceCDRCheckEntity);
        } catch (DataAccessException e) {
            log.error("[LicenseDailyConsumeTask] updateDeviceCDRCheckRecord fail");
        }
        log.info("[LicenseDailyConsumeTask] updateDeviceCDRCheckRecord end");
    }
}
