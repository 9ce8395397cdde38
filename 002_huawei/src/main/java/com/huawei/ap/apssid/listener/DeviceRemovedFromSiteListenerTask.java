/*
 * Removes VAP data for APs that a device-manager message reports as taken out of their site.
 * work() walks each device operation that has a device-to-group entity. For each listed old group
 * entry whose type is "AP", in any case, it sends a delete-from-site request with that device's
 * id, old site id and tenant id.
 */
package com.huawei.ap.apssid.listener;

import com.huawei.ap.apssid.submodule.esight.VapListenerUtil;
import com.huawei.campus.cfgservice.networkresource.dmq.model.devicemgr.DeviceMgrOperMsg;
import com.huawei.campus.reliable.dmq.task.ConsumerWorkTask;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * DeviceRemovedFromSiteListenerTask
 * vap相关的删除
 *
 */
public class DeviceRemovedFromSiteListenerTask extends ConsumerWorkTask {
    /** LOGGER. */
    private static final Logger LOGGER = LoggerFactory.getLogger(DeviceRemovedFromSiteListenerTask.class);

    /**
     * Device operations from the parsed message, fixed at construction.
     */
    private final List<DeviceMgrOperMsg.DeviceOperEntity> deviceOperEntityList;

    @Override
    public void work() {
        // The whole list is logged before the empty check, so an empty or null input also shows in
        // the log.
        LOGGER.info("start to work with ap device remove from site.{}", deviceOperEntityList);
        if (CollectionUtil.isCollectionEmpty(deviceOperEntityList)) {
            LOGGER.info("input param list is empty.");
            return;
        }
        for (DeviceMgrOperMsg.DeviceOperEntity entity : deviceOperEntityList) {
            // Entries lacking a device-to-group entity, or whose old group list is empty, are
            // skipped.
            if (!entity.hasDeviceToGroupEntity()) {
                continue;
            }
            DeviceMgrOperMsg.DeviceToGroupEntity deviceToGroupEntity = entity.getDeviceToGroupEntity();
            List<DeviceMgrOperMsg.OldDeviceToGroupEntity> deviceRemoveSiteEntityList =
                deviceToGroupEntity.getOldDeviceToGroupList();
            if (CollectionUtil.isCollectionEmpty(deviceRemoveSiteEntityList)) {
                continue;
            }
            // 删除移除设备关联的vap
            for (DeviceMgrOperMsg.OldDeviceToGroupEntity removedDev : deviceRemoveSiteEntityList) {
                // Only AP devices are handled; the check is case-insensitive, so "ap" matches too.
                if (!"AP".equalsIgnoreCase(removedDev.getType())) {
                    continue;
                }
                // Failure for one device is logged with its device id and the exception and does
                // not stop the rest of the list.
                try {
                    VapListenerUtil.sendDeviceDeleteFromSite(removedDev.getDeviceId(), removedDev.getOldSiteId(),
                        removedDev.getTenantId());
                } catch (BaseException e) {
                    LOGGER.error("fail to send device delete from site, deviceId: {}.", removedDev.getDeviceId(), e);
                }
            }

        }
    }

    /**
     * Stores the list as given; no check happens until work() runs.
     */
    public DeviceRemovedFromSiteListenerTask(List<DeviceMgrOperMsg.DeviceOperEntity> deviceOperEntityList) {
        this.deviceOperEntityList = deviceOperEntityList;
    }
}
