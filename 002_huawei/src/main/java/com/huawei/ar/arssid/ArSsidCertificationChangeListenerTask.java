/*
 * Consumer task that scans device-manager operation entities and, for each AR device coming online
 * with a changed certificate, runs ArSsidCeritificationChangeConfig against the device's site.
 * Entities are skipped if they lack an online part, have the revise-online flag set, are of
 * another type, report no certificate change, or have no site id. The nested builder refuses an
 * empty entity list.
 */
package com.huawei.ar.arssid;

import com.huawei.campus.cfgservice.networkresource.dmq.model.devicemgr.DeviceMgrOperMsg;
import com.huawei.campus.reliable.dmq.task.ConsumerWorkTask;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ArSsidCertificationChangeListenerTask extends ConsumerWorkTask {
    private static final Logger LOGGER = LoggerFactory.getLogger(ArSsidCertificationChangeListenerTask.class);

    /**
     * Names the ArSsids binding class. It selects the config handler and the template used in
     * ArSsidCeritificationChangeConfig.
     */
    private static final String AR_SSID_POLICY_IDENTIFY = "org.opendaylight.yang.gen.v1.com.huawei." +
        "campus.acm.deviceconfig.arssid.rev160408.ArSsids";

    /**
     * DeviceOperEntityList.
     */
    private List<DeviceMgrOperMsg.DeviceOperEntity> deviceOperEntityList;

    /**
     * Entities are handled one after another, and each config run logs its own BaseException, so
     * one device's failure does not stop the rest.
     */
    @Override
    public void work() {
        for (DeviceMgrOperMsg.DeviceOperEntity entity : deviceOperEntityList) {
            if (!entity.hasDeviceOnlineEntity()) {
                continue;
            }
            DeviceMgrOperMsg.DeviceOnlineEntity deviceOnlineEntity = entity.getDeviceOnlineEntity();
            if (LOGGER.isDebugEnabled()) {
                LOGGER.debug("[ArSsidCertificateChangeListener] deviceRegistered is {}.",
                    deviceOnlineEntity);
            }
            // Revise-online events are ignored; only ordinary online events go on.
            if (deviceOnlineEntity.getReviseOnline()) {
                continue;
            }

            // The type must match "AR" exactly, including case.
            if (!"AR".equals(deviceOnlineEntity.getType())) {
                continue;
            }
            LOGGER.info("ar device is online for ar ssid, device id:{}, site id:{}, certification is change:{}",
                deviceOnlineEntity.getDeviceId(), deviceOnlineEntity.getSiteId(),
                deviceOnlineEntity.getCertificationIsChange());

            // 证书是否有改变,如果没有则跳过
            if (!deviceOnlineEntity.getCertificationIsChange()) {
                LOGGER.debug("device {} has not changed.", deviceOnlineEntity);
                continue;
            }
            // The site id becomes the device group object id for validation and template lookup.
            String siteId = deviceOnlineEntity.getSiteId();
            if (siteId == null) {
                LOGGER.warn("device is not in device group and return.");
                continue;
            }
            // A new config object is built for each qualifying device, using the tenant taken from
            // the message.
            ArSsidCeritificationChangeConfig configTaks = new ArSsidCeritificationChangeConfig(
                deviceOnlineEntity.getTenantId(),
                deviceOnlineEntity.getSiteId(),
                AR_SSID_POLICY_IDENTIFY,
                deviceOnlineEntity.getDeviceId());
            configTaks.onCertificateChange();
        }
    }

    /**
     * Lists only the device ids of entities that carry an online part. Entities filtered out later
     * in work still appear if they have one.
     */
    @Override
    public String toString() {
        if (CollectionUtil.isCollectionEmpty(deviceOperEntityList)) {
            return "ArSsidCertificationChangeListenerTask [null]";
        } else {
            List<String> deviceList = new ArrayList<>();
            for (DeviceMgrOperMsg.DeviceOperEntity entity : deviceOperEntityList) {
                if (!entity.hasDeviceOnlineEntity()) {
                    continue;
                }
                DeviceMgrOperMsg.DeviceOnlineEntity deviceOnlineEntity = entity.getDeviceOnlineEntity();
                deviceList.add(deviceOnlineEntity.getDeviceId());
            }
            return "ArSsidCertificationChangeListenerTask [deviceIdList=" + deviceList + "]";
        }
    }

    public List<DeviceMgrOperMsg.DeviceOperEntity> getDeviceOperEntityList() {
        return deviceOperEntityList;
    }

    /**
     * ArSsidCertificationChangeListenerTask builder.
     */
    public static class ArSsidCertificationChangeListenerTaskBuilder {
        /**
         * DeviceOperEntityList.
         */
        private List<DeviceMgrOperMsg.DeviceOperEntity> deviceOperEntityList;

        /**
         * Build.
         *
         * @return ArSsidCertificationChangeListenerTask
         * @throws ValidatorException ex
         */
        public ArSsidCertificationChangeListenerTask build() throws ValidatorException {
            // An empty list raises ValidatorException, which the task factory rethrows as
            // BusinessException.
            if (CollectionUtil.isCollectionEmpty(deviceOperEntityList)) {
                throw new ValidatorException("Device online info list is empty.");
            }
            ArSsidCertificationChangeListenerTask task = new ArSsidCertificationChangeListenerTask();
            // Stores the caller's list reference directly.
            task.deviceOperEntityList = deviceOperEntityList;
            return task;
        }

        public void setDeviceOperEntityList(List<DeviceMgrOperMsg.DeviceOperEntity> deviceOperEntityList) {
            this.deviceOperEntityList = deviceOperEntityList;
        }
    }
}
