/*
 * Handles group add and remove notifications by finding AR and FW devices whose old site differs
 * from their current site, then removing their firewall VPN data in the background. The builder
 * stores the entity list and rejects an empty one before work() can run. work() collects the
 * device IDs and reads the tenant from the first entity's first old-group entry. It then logs the
 * IDs in chunks, hands a FwVpnDevicesRemoveTask to a managed thread pool and returns without
 * waiting. toString uses the same ID collection.
 */
package com.huawei.fw.fwvpn;

import com.google.common.collect.Lists;
import com.huawei.bsp.commonlib.threadmgr.concurrent.api.ManagedExecutors;
import com.huawei.campus.cfgservice.networkresource.dmq.model.devicemgr.DeviceMgrOperMsg;
import com.huawei.campus.reliable.dmq.task.ConsumerWorkTask;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.fw.fwvpn.task.FwVpnDevicesRemoveTask;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * device remove from site listener
 */
public class FwVpnDeviceRemoveFromSiteListenerTask extends ConsumerWorkTask {
    private static final Logger LOGGER = LoggerFactory.getLogger(FwVpnDeviceRemoveFromSiteListenerTask.class);

    private static final String OLD_SITE = "The getOldDeviceToGroup old siteId";

    /**
     * Set only through the builder; work() and toString read it but never change it.
     */
    private List<DeviceMgrOperMsg.DeviceOperEntity> deviceOperEntityList;

    /**
     * device remove work
     * handler Device Remove From Site Start work
     */
    @Override
    public void work() {
        LOGGER.info("[onNotifyDevicesRemovedGroup] start.");
        List<String> deviceIdList = getDeviceIdsFromRemoveNotification(deviceOperEntityList);
        // Stops when no entity yields a qualifying device, for example when every device kept its
        // site or none is AR or FW.
        if (CollectionUtil.isCollectionEmpty(deviceIdList)) {
            LOGGER.error("[onNotifyDevicesRemovedGroup] deviceIdList is empty.");
            return;
        }
        // The tenant comes from the first entity only, even if later entities carry other tenants.
        String tenantId = getTenantIdFromRemoveNotification(deviceOperEntityList);
        if (StringUtil.isTrimStrEmpty(tenantId)) {
            LOGGER.error("[onNotifyDevicesRemovedGroup] tenantId is empty.");
            return;
        }
        // Logs in chunks of 100 to keep each line bounded; 250 IDs give three lines of 100, 100
        // and 50.
        Lists.partition(deviceIdList, 100)
            .forEach((value) -> LOGGER.info("[onNotifyDevicesRemovedGroup] " +
                "to remove device ids : {}", value));
        // The removal runs on this pool, so work() ends before the devices are removed and errors
        // inside that task are not seen here.
        ExecutorService executor = ManagedExecutors
            .getInstance()
            .getThreadPool("ac_campus", "getportinfotask");
        FwVpnDevicesRemoveTask fwVpnDevicesRemoveTask = new FwVpnDevicesRemoveTask(deviceIdList, tenantId);
        executor.execute(fwVpnDevicesRemoveTask);
        LOGGER.info("[onNotifyDevicesRemovedGroup] end.");
    }

    /**
     * get tenant id
     *
     * @param devOperEntities device oper entity list
     * @return tenant id
     */
    private String getTenantIdFromRemoveNotification(List<DeviceMgrOperMsg.DeviceOperEntity> devOperEntities) {
        // Returns null when the first entity has no group entity, even if later ones do; work()
        // then logs and stops.
        if (CollectionUtil.isCollectionEmpty(devOperEntities) || !devOperEntities.get(0).hasDeviceToGroupEntity()) {
            LOGGER.warn("The deviceOperEntityList is empty.");
            return null;
        }
        DeviceMgrOperMsg.DeviceToGroupEntity inNotification = devOperEntities.get(0).getDeviceToGroupEntity();
        if (CollectionUtil.isCollectionEmpty(inNotification.getOldDeviceToGroupList())) {
            LOGGER.warn("The tenant id is empty.");
            return null;
        }
        return inNotification.getOldDeviceToGroupList().get(0).getTenantId();
    }

    @Override
    public String toString() {
        if (CollectionUtil.isCollectionEmpty(this.deviceOperEntityList)) {
            // An empty list prints a fixed marker instead of device IDs.
            return "FwVpnDeviceRemoveFromSiteListenerTask [null]";
        }
        List<String> deviceIds = getDeviceIdsFromRemoveNotification(this.deviceOperEntityList);
        return "FwVpnDeviceRemoveFromSiteListenerTask [deviceIdList="
            + deviceIds + ",dmq message list size:" + this.deviceOperEntityList.size() + "]";
    }

    /**
     * get device id from remove notification
     *
     * @param devOperEntities device oper entity list
     * @return device id list
     */
    private List<String> getDeviceIdsFromRemoveNotification(List<DeviceMgrOperMsg.DeviceOperEntity> devOperEntities) {
        List<String> deviceIds = new ArrayList<>();
        for (DeviceMgrOperMsg.DeviceOperEntity entity : devOperEntities) {
            // Entities without a group entity, or without old-group entries, add nothing to the
            // result.
            if (!entity.hasDeviceToGroupEntity()) {
                continue;
            }

            DeviceMgrOperMsg.DeviceToGroupEntity inNotification = entity.getDeviceToGroupEntity();
            if (CollectionUtil.isCollectionEmpty(inNotification.getOldDeviceToGroupList())) {
                continue;
            }

            for (DeviceMgrOperMsg.OldDeviceToGroupEntity device : inNotification.getOldDeviceToGroupList()) {
                // Entries with an empty old site are skipped, so a device that had no site before
                // is never selected.
                if (StringUtil.isStringEmpty(device.getOldSiteId())) {
                    continue;
                }
                // Example: with current site S2, an old entry {S1, "fw"} is added, {S2, "AR"} is
                // skipped because its site is unchanged, and {S1, any other type} is skipped by
                // type. The type match ignores case.
                if (!inNotification.getSiteId().equals(device.getOldSiteId())
                    && ("AR".equalsIgnoreCase(device.getType()) || "FW".equalsIgnoreCase(device.getType()))) {
                    // Duplicates are not filtered; a device listed in two entities appears twice.
                    deviceIds.add(device.getDeviceId());
                }
            }
        }
        return deviceIds;
    }

    /**
     * Builder class
     */
    public static class FwVpnDeviceRemoveFromSiteListenerTaskBuilder {
        private List<DeviceMgrOperMsg.DeviceOperEntity> deviceOperEntityList;

        /**
         * Build the device remove from site task.
         *
         * @return site remove from device work construct
         * @throws ValidatorException If the device oper entity list is empty, an exception will be thrown.
         */
        public FwVpnDeviceRemoveFromSiteListenerTask build() throws ValidatorException {
            // A message with no entities fails here, and the factory wraps the error as a
            // BusinessException.
            if (CollectionUtil.isCollectionEmpty(deviceOperEntityList)) {
                throw new ValidatorException("The device remove from site info list is empty.");
            }
            FwVpnDeviceRemoveFromSiteListenerTask task = new FwVpnDeviceRemoveFromSiteListenerTask();
            // The task keeps the builder's list reference rather than a copy.
            task.deviceOperEntityList = deviceOperEntityList;
            return task;
        }

        public void setDeviceOperEntityList(List<DeviceMgrOperMsg.DeviceOperEntity> deviceOperEntityList) {
            // Stores the caller's list reference as given.
            this.deviceOperEntityList = deviceOperEntityList;
        }
    }

    /**
     * get deviceOperEntityList
     *
     * @return DeviceOperEntity list
     */
    public List<DeviceMgrOperMsg.DeviceOperEntity> getDeviceOperEntityList() {
        // Returns the stored list itself, the same one that was passed to the builder.
        return this.deviceOperEntityList;
    }
}
