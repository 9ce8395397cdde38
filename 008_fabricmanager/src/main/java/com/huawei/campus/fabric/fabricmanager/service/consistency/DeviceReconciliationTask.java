/*
 * Reconciles locally stored fabric devices with device data pushed by a sync producer, acting as
 * the consumer side of a sync task. Version queries, by id list or by sync-time window, read
 * entities through a new FabricDeviceDaoWithHWT and reduce each to an id plus sync time using the
 * base-class helpers. repairData passes the batch to the inherited mergeData. mergeData loads the
 * stored entities for every non-delete id through queryExistData, then calls invokeOnDel,
 * invokeOnAdd and invokeOnUpt in that order. An update saves the merged entities, refreshes the
 * device cache for their ids, and then starts a distributed transaction that converts devices
 * newly reported as stacks.
 */
package com.huawei.campus.fabric.fabricmanager.service.consistency;

import com.huawei.campus.core.sync.spi.model.data.DataOperationResult;
import com.huawei.campus.core.sync.spi.model.data.DataWithOperation;
import com.huawei.campus.core.sync.spi.model.page.PageWrapper;
import com.huawei.campus.core.sync.spi.model.query.QueryByIn;
import com.huawei.campus.core.sync.spi.model.query.QueryByTime;
import com.huawei.campus.core.sync.spi.model.query.QueryByTimeForPage;
import com.huawei.campus.core.sync.spi.model.version.Version;
import com.huawei.campus.core.sync.spi.task.ConsumerSyncTask;
import com.huawei.campus.fabric.fabricmanager.dao.cache.FabricDeviceCacheManager;
import com.huawei.campus.fabric.fabricmanager.dao.entity.FabricBaseEntity;
import com.huawei.campus.fabric.fabricmanager.dao.entity.FabricDeviceEntity;
import com.huawei.campus.fabric.fabricmanager.dao.impl.FabricDeviceDaoWithHWT;
import com.huawei.campus.fabric.fabricmanager.model.service.common.StackDeviceType;
import com.huawei.campus.fabric.fabricmanager.model.service.common.StackRoleType;
import com.huawei.campus.fabric.fabricmanager.service.rule.device.FabricDeviceConvertRule;
import com.huawei.campus.fabric.spi.consistency.DeviceSyncBean;
import com.huawei.campus.fabric.spi.nestatus.NeStatusServiceSpi;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.transaction.agent.adapter.api.DistributeTransactionUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Task of reconciliation for device.
 *
 */
public class DeviceReconciliationTask extends ReconciliationBaseHandler<DeviceSyncBean>
        implements ConsumerSyncTask<DeviceSyncBean> {
    private static final Logger log = LoggerFactory.getLogger(DeviceReconciliationTask.class);

    /**
     * Constructor
     */
    public DeviceReconciliationTask() {
    }

    @Override
    public List<Version> getVersionsByIn(QueryByIn query) throws BaseException {
        log.info("Begin to getVersionsByIn {}", query.getIds());
        // Each returned Version carries the entity's sync time, or 0 when that sync time is null,
        // so the producer can compare timestamps.
        return buildVersionQuryResult(new FabricDeviceDaoWithHWT().queryByIds(query.getIds()));
    }

    @Override
    public List<DataOperationResult> repairData(List<DataWithOperation<DeviceSyncBean>> list) throws BaseException {
        // Every input item gets a result with result=true, including create or update items that
        // mergeData filters out because they are already stored or not newer.
        return mergeData(list);
    }

    /**
     * Delete devices.
     *
     * @param dev2Del Devices which will be deleted
     */
    @Override
    public void invokeOnDel(List<String> dev2Del) throws BaseException {
        // Rows are removed before the ids go to NeStatusServiceSpi, so both stores drop the same
        // set; this is only reached with a non-empty list of DELETE ids.
        new FabricDeviceDaoWithHWT().deleteByIds(dev2Del);
        NeStatusServiceSpi.deleteDevices(dev2Del);
    }

    /**
     * Add new device
     */
    @Override
    public void invokeOnAdd(List<DeviceSyncBean> dev2Add) throws BaseException {
        // Only CREATE items whose id is not already stored reach here; each bean becomes an entity
        // through the FabricDeviceEntity constructor.
        new FabricDeviceDaoWithHWT().saveOrUpdate(dev2Add.stream().map(FabricDeviceEntity::new)
                .collect(Collectors.toList()));
    }

    /**
     * Update exist device
     */
    @Override
    public void invokeOnUpt(List<DeviceSyncBean> dev2Upt, Map<String, FabricBaseEntity> existDevs)
            throws BaseException {
        log.info("Begin to sync device info with {} for {}", dev2Upt, existDevs);
        List<FabricDeviceEntity> dev2Save = new ArrayList<>();
        List<String> dev2Stack = new ArrayList<>();
        dev2Upt.forEach(dev -> {
            // existDevs holds the results of queryExistData, which are FabricDeviceEntity
            // instances, so the cast holds; a missing entry means an update for an id that is not
            // stored yet.
            FabricDeviceEntity entity2Upt = (FabricDeviceEntity) existDevs.get(dev.getId());
            if (null != entity2Upt) {
                // Devices that become stacks are converted only after the synced data has been saved
                if (entity2Upt.getStackType() != StackDeviceType.STACKDEVICE.getIntValue() &&
                    StackRoleType.STACK.getIntValue() == dev.getManageType()) {
                    // The stored stack type is read before mergeDevInfoFromSync runs. A device is
                    // queued for conversion only when it was not already a stack device and the
                    // incoming manage type is STACK.
                    dev2Stack.add(dev.getId());
                }
                entity2Upt.mergeDevInfoFromSync(dev);
            } else {
                // An update for an unknown id is stored as a new entity instead of being dropped.
                entity2Upt = new FabricDeviceEntity(dev);
            }
            dev2Save.add(entity2Upt);
        });
        // Merged and new entities are written in one call, before the cache refresh and the
        // conversion, so both see the saved data.
        new FabricDeviceDaoWithHWT().saveOrUpdate(dev2Save);
        // The cache is refreshed for every saved id, not only for the devices queued for
        // conversion.
        FabricDeviceCacheManager.refreshFabricDevCache(dev2Save.stream().map(FabricDeviceEntity::getId).collect(
            Collectors.toList()));
        // The conversion runs as a distributed transaction under "fabric-manager" using
        // FabricDeviceConvertRule; the id array is empty when no device became a stack.
        DistributeTransactionUtil.createAndStartDtInstance("fabric-manager", null, null, FabricDeviceConvertRule.class,
            dev2Stack.toArray(new String[0]));
    }

    @Override
    public List<FabricDeviceEntity> queryExistData(Collection<String> ids) throws BaseException {
        // Returning FabricDeviceEntity here is what lets invokeOnUpt cast the values in existDevs.
        return new FabricDeviceDaoWithHWT().queryByIds(ids);
    }

    /**
     * get num of devices in period.
     *
     * @return num of devices in period
     */
    @Override
    public int getDataSize(QueryByTime query) throws BaseException {
        log.info("Begin to getDataSize between {} and {}", query.getBeginTime(), query.getEndTime());
        // The count is the size of the full list the DAO returns when called with -1 as the page
        // index and page size.
        return new FabricDeviceDaoWithHWT().queryDevBySyncTime(query.getBeginTime(), query.getEndTime(), -1, -1).size();
    }

    /**
     * get version info of devices in period.
     *
     * @param query condition of query
     * @return version info of devices
     */
    @Override
    public PageWrapper<Version> getVersionsByTime(QueryByTimeForPage query) throws BaseException {
        log.info("Begin to getVersionsByTime between {} and {}", query.getBeginTime(), query.getEndTime());
        // Only the requested page index is copied into the PageWrapper; the page size is used only
        // for the DAO query.
        return buildVersionQuryResultInPeriod(
            new FabricDeviceDaoWithHWT().queryDevBySyncTime(query.getBeginTime(), query.getEndTime(),
                query.getPageIndex(), query.getPageSize()), query.getPageIndex());
    }

}
