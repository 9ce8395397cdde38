/*
 * Handles device online events: for each AP whose certificate changed, it re-sends the AP SSID
 * configuration of the device group the AP belongs to. work filters each entity in the list. Each
 * device that passes goes to ApSsidCeritificationChangeConfig, with the site id used as the device
 * group id. Tasks are created only through the nested builder, which refuses an empty list.
 */
package com.huawei.ap.apssid.listener;

import com.huawei.campus.cfgservice.networkresource.dmq.model.devicemgr.DeviceMgrOperMsg;
import com.huawei.campus.reliable.dmq.task.ConsumerWorkTask;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 监听apssid认证模板变更，自动重下发
 */
public class ApSsidCertificationChangeListenerTask extends ConsumerWorkTask {

    private static final Logger LOGGER = LoggerFactory.getLogger(ApSsidCertificationChangeListenerTask.class);
    /**
     * Policy key given to the config handler factory; its value is the fully qualified name of the
     * ApSsids binding class.
     */
    private static final String AP_SSID_POLICY_IDENTIFY = "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.ssid.rev151223.ApSsids";
    /**
     * apType value that excludes an AP from processing.
     */
    private static final String DISTRI_TYPE = "distributed AP";
    private List<DeviceMgrOperMsg.DeviceOperEntity> deviceOperEntityList;

    @Override
    public void work() {
        // Devices are handled in list order; a BaseException while configuring one is logged
        // inside onCertificateChange, so the loop moves on to the next.
        for (DeviceMgrOperMsg.DeviceOperEntity entity : deviceOperEntityList) {
            if (!entity.hasDeviceOnlineEntity()) {
                continue;
            }
            final DeviceMgrOperMsg.DeviceOnlineEntity deviceOnlineEntity = entity.getDeviceOnlineEntity();
            if (LOGGER.isDebugEnabled()) {
                LOGGER.debug("[ApSsidCertificateChangeListener] deviceRegistered is {}.", deviceOnlineEntity);
            }
            // Skips revised onlines, non-AP devices and distributed APs. For example, type AP with
            // apType distributed AP is skipped, while type AP with any other apType goes on.
            if (deviceOnlineEntity.getReviseOnline() || !"AP".equals(deviceOnlineEntity.getType())
                            || DISTRI_TYPE.equals(deviceOnlineEntity.getApType())) {
                continue;
            }
            if (LOGGER.isDebugEnabled()) {
                LOGGER.debug(
                        "Start to process device online for ap ssid,device id={},esn={},certification is change={},site id={}",
                        deviceOnlineEntity.getDeviceId(), deviceOnlineEntity.getEsn(),
                        deviceOnlineEntity.getCertificationIsChange(), deviceOnlineEntity.getSiteId());
            }

            // 如果证书没有变化，忽略
            if (!deviceOnlineEntity.getCertificationIsChange()) {
                LOGGER.debug("device {} has not changed.", deviceOnlineEntity);
                continue;
            }
            // 如果设备没有映射到设备组，忽略
            if (deviceOnlineEntity.getSiteId() == null || deviceOnlineEntity.getSiteId().isEmpty()) {
                LOGGER.debug("device is not in device group and return.");
                continue;
            }
            // A new config instance is made per device; its site id becomes the object id that is
            // validated as a device group.
            new ApSsidCeritificationChangeConfig(deviceOnlineEntity.getTenantId(), deviceOnlineEntity.getSiteId(),
                    AP_SSID_POLICY_IDENTIFY, deviceOnlineEntity.getDeviceId()).onCertificateChange();
        }
    }

    @Override
    public String toString() {
        // A null or empty list prints [null]; entries without an online entity are left out of the
        // id list.
        if (CollectionUtil.isCollectionEmpty(deviceOperEntityList)) {
            return "ApSsidCertificationChangeListenerTask [null]";
        }

        List<String> deviceList = new ArrayList<String>();
        for (DeviceMgrOperMsg.DeviceOperEntity entity : deviceOperEntityList) {
            if (entity.hasDeviceOnlineEntity()) {
                final DeviceMgrOperMsg.DeviceOnlineEntity deviceOnlineEntity = entity.getDeviceOnlineEntity();
                deviceList.add(deviceOnlineEntity.getDeviceId());
            }
        }

        return "ApSsidCertificationChangeListenerTask [deviceIdList=" + deviceList + "]";
    }

    public List<DeviceMgrOperMsg.DeviceOperEntity> getDeviceOperEntityList() {
        return deviceOperEntityList;
    }

    /**
     * builder
     */
    public static class ApSsidCertificationChangeListenerTaskBuilder {
        private List<DeviceMgrOperMsg.DeviceOperEntity> deviceOperEntityList;

        /**
         * build方法
         *
         * @return program instance
         * @throws ValidatorException 校验异常
         */
        public ApSsidCertificationChangeListenerTask build() throws ValidatorException {
            // Rejecting an empty list here means a built task starts with at least one entity to
            // iterate.
            if (CollectionUtil.isCollectionEmpty(deviceOperEntityList)) {
                throw new ValidatorException("Device online info list is empty.");
            }
            ApSsidCertificationChangeListenerTask task = new ApSsidCertificationChangeListenerTask();
            // The task keeps the builder's list reference itself, not a copy.
            task.deviceOperEntityList = deviceOperEntityList;
            return task;
        }

        /**
         * set
         * 
         * @param deviceOperEntityList list
         */
        public void setDeviceOperEntityList(List<DeviceMgrOperMsg.DeviceOperEntity> deviceOperEntityList) {
            this.deviceOperEntityList = deviceOperEntityList;
        }

    }
}
