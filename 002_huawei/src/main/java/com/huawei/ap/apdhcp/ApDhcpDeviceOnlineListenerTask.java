/*
 * Passes online events for access points to DnsDeviceOnlineListener. The factory's builder rejects
 * an empty entity list and stores the list in a new task. work() later walks that list and skips
 * entries without an online entity. Only entries whose type is AP and whose AP type is neither Fit
 * AP nor distributed AP reach DnsDeviceOnlineListener.INSTANCE, with case ignored. toString lists
 * the device IDs of the entries that carry an online entity.
 */
package com.huawei.ap.apdhcp;

import com.huawei.campus.cfgservice.networkresource.dmq.model.devicemgr.DeviceMgrOperMsg;
import com.huawei.campus.reliable.dmq.task.ConsumerWorkTask;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

public class ApDhcpDeviceOnlineListenerTask extends ConsumerWorkTask {
    /**
     * Compared with the online entity's device type, ignoring case.
     */
    private static final String AP = "AP";

    /**
     * This AP type and the next are excluded in work(), also ignoring case.
     */
    private static final String FIT_AP = "Fit AP";

    private static final String DISTRIBUTED_AP = "distributed AP";

    /**
     * Set through the builder; work() and toString read it and both tolerate null.
     */
    private List<DeviceMgrOperMsg.DeviceOperEntity> deviceOperEntityList;

    public void work() {
        // A null list makes this a no-op. For example, type "ap" with an empty AP type passes the
        // filter, while type "AP" with AP type "FIT AP" is dropped.
        Optional.ofNullable(deviceOperEntityList)
                .ifPresent(entity -> entity.stream()
                        .filter(DeviceMgrOperMsg.DeviceOperEntity::hasDeviceOnlineEntity)
                        .map(DeviceMgrOperMsg.DeviceOperEntity::getDeviceOnlineEntity)
                        .filter(onlineEntity -> AP.equalsIgnoreCase(onlineEntity.getType())
                                && !FIT_AP.equalsIgnoreCase(onlineEntity.getApType())
                                && !DISTRIBUTED_AP.equalsIgnoreCase(onlineEntity.getApType()))
                        .forEach(DnsDeviceOnlineListener.INSTANCE::onDeviceOnline));
    }

    @Override
    public String toString() {
        // Only entities holding an online entity add an ID, so the printed list can be shorter
        // than the entity list.
        if (!CollectionUtil.isCollectionEmpty(deviceOperEntityList)) {
            List<String> deviceList = new ArrayList<>();
            for (DeviceMgrOperMsg.DeviceOperEntity entity : deviceOperEntityList) {
                if (entity.hasDeviceOnlineEntity()) {
                    DeviceMgrOperMsg.DeviceOnlineEntity deviceOnlineEntity = entity.getDeviceOnlineEntity();
                    deviceList.add(deviceOnlineEntity.getDeviceId());
                }
            }
            return "ApSsidDeviceOnlineListenerTask [deviceIdList=" + deviceList + "]";
        }
        return "ApSsidDeviceOnlineListenerTask [null]";
    }

    public void setDeviceOperEntityList(List<DeviceMgrOperMsg.DeviceOperEntity> deviceOperEntityList) {
        this.deviceOperEntityList = deviceOperEntityList;
    }

    public static class ApDhcpDeviceOnlineListenerTaskBuilder {
        private List<DeviceMgrOperMsg.DeviceOperEntity> deviceOperEntityList;

        /**
         * Refuses an empty list so that a message with no devices never becomes a task. The task
         * stores the same list reference, without copying it.
         */
        public ApDhcpDeviceOnlineListenerTask build() throws ValidatorException {
            if (CollectionUtil.isCollectionEmpty(deviceOperEntityList)) {
                throw new ValidatorException("device online info list is empty.");
            }
            ApDhcpDeviceOnlineListenerTask task = new ApDhcpDeviceOnlineListenerTask();
            task.setDeviceOperEntityList(deviceOperEntityList);
            return task;
        }

        /**
         * Must be called before build(), or build() throws.
         */
        public void setDeviceOperEntityList(List<DeviceMgrOperMsg.DeviceOperEntity> deviceOperEntityList) {
            this.deviceOperEntityList = deviceOperEntityList;
        }
    }
}
