/*
 * Cleans up calibrate-finish templates when devices are moved out of a site. work gathers the old
 * device id and old site id from every removeFromGroup entity and marks each old site that the
 * device service reports as empty. It then deletes the calibrate-finish templates of the marked
 * sites in one call, under the tenant of the first moved device. The builder rejects an empty
 * entity list, and toString lists the moved device ids for logging. Any BaseException is logged
 * and swallowed, so one failed lookup cancels the whole deletion.
 */
package com.huawei.ap.calibratefinish;

import com.huawei.campus.acm.configtemplate.model.api.BusinessConfigTemplateService;
import com.huawei.campus.acm.device.config.model.EPolicyIdentify;
import com.huawei.campus.cfgservice.networkresource.dmq.model.devicemgr.DeviceMgrOperMsg;
import com.huawei.campus.cfgservice.spi.common.ServiceCommResult;
import com.huawei.campus.cfgservice.spi.device.IDeviceApi;
import com.huawei.campus.cfgservice.spi.device.model.DeviceEntity;
import com.huawei.campus.core.utils.spring.SpringBeanFactory;
import com.huawei.campus.reliable.dmq.task.ConsumerWorkTask;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * <校准完成功能设备移出站点DMQ监听Task>
 */
public class CalibrateDeviceRemovedListenerTask extends ConsumerWorkTask {
    private static final Logger LOGGER = LoggerFactory.getLogger(CalibrateDeviceRemovedListenerTask.class);

    /**
     * Set only by the builder, which guarantees a non-empty list.
     */
    private List<DeviceMgrOperMsg.DeviceOperEntity> deviceOperEntityList;

    /**
     * work()方法
     */
    public void work() {
        LOGGER.info("[onNotifyDevicesRemovedGroup]#start handle.");
        List<String> deviceIds = new ArrayList<>();
        List<String> deviceGroupIds = new ArrayList<>();
        // Builds two parallel lists, one device id and its old site per entry, so a site that lost
        // three devices appears three times.
        for (DeviceMgrOperMsg.DeviceOperEntity devicesRemovedFromGroup : deviceOperEntityList) {
            List<DeviceMgrOperMsg.OldDeviceToGroupEntity> oldDeviceToGroupList =
                devicesRemovedFromGroup.getDeviceToGroupEntity().getOldDeviceToGroupList();
            for (DeviceMgrOperMsg.OldDeviceToGroupEntity oldDeviceToGroup : oldDeviceToGroupList) {
                deviceIds.add(oldDeviceToGroup.getDeviceId());
                deviceGroupIds.add(oldDeviceToGroup.getOldSiteId());
            }
        }

        try {
            List<String> deviceGroupIdRemoveList = new ArrayList<>();
            // A null reply skips that site. Only an empty device list marks a site: for example,
            // site S1 with no devices left is marked, while S2, still holding one device, is not.
            for (String deviceGroupId : deviceGroupIds) {
                ServiceCommResult<List<DeviceEntity>> devicesByGroupId =
                    IDeviceApi.getInstance().getDeviceByDeviceGroupId(deviceGroupId);
                if (devicesByGroupId == null) {
                    LOGGER.error("rpcResult is null.deviceGroupId is {}", deviceGroupId);
                    continue;
                }
                if (CollectionUtil.isCollectionEmpty(devicesByGroupId.getData())) {
                    deviceGroupIdRemoveList.add(deviceGroupId);
                }
            }

            // With no old entries there is no device to read a tenant from, so the task stops
            // here.
            if (CollectionUtil.isCollectionEmpty(deviceIds)) {
                LOGGER.info("[onNotifyDevicesRemovedGroup]#no old group entries, nothing to handle.");
                return;
            }
            // The tenant of the first moved device is used for every marked site in the batch.
            ServiceCommResult<DeviceEntity> result = IDeviceApi.getInstance().getDeviceById(deviceIds.get(0));
            if (result == null || result.getData() == null) {
                LOGGER.error("getDeviceByIdCommResult is null.");
                // Thrown inside the try block, so the catch below only logs it and the task ends
                // quietly.
                throw new ValidatorException("core.validator.network.system.inside.error.0304010045");
            }
            String tenantId = result.getData().getTenantId();

            BusinessConfigTemplateService businessConfigTemplateService =
                SpringBeanFactory.getBean(BusinessConfigTemplateService.class);
            if (!CollectionUtil.isCollectionEmpty(deviceGroupIdRemoveList)) {
                // Deletes the templates matching the marked site ids, the deviceGroup object type
                // and the calibrate-finish policy in one call for the tenant.
                businessConfigTemplateService.deleteByObjectIdsTypePolicyIdentify(tenantId, deviceGroupIdRemoveList,
                    "deviceGroup", EPolicyIdentify.getPolicyIdentifyValue("calibratefinish"));
            }
        } catch (BaseException e) {
            LOGGER.error("[onNotifyDevicesRemovedGroup]#catch an exception :", e);
        }
    }

    /**
     * 重写toString 方法
     *
     * @return 格式化的字符串
     */
    @Override
    public String toString() {
        // A null or empty list gives a fixed placeholder text instead of a device list.
        if (CollectionUtil.isCollectionEmpty(deviceOperEntityList)) {
            return "CalibrateDeviceRemovedListenerTask [null]";
        }

        List<String> deviceList = new ArrayList<>();
        for (DeviceMgrOperMsg.DeviceOperEntity entity : deviceOperEntityList) {
            // Skips entities without a device-to-group payload, so only moved devices are listed.
            if (!entity.hasDeviceToGroupEntity()) {
                continue;
            }
            List<DeviceMgrOperMsg.OldDeviceToGroupEntity> deviceToGroupEntities =
                entity.getDeviceToGroupEntity().getOldDeviceToGroupList();
            deviceList.addAll(deviceToGroupEntities.stream().map(DeviceMgrOperMsg.OldDeviceToGroupEntity::getDeviceId)
                .collect(Collectors.toList()));
        }

        return "CalibrateDeviceRemovedListenerTask [deviceIdList=" + deviceList + "]";
    }

    public List<DeviceMgrOperMsg.DeviceOperEntity> getDeviceOperEntityList() {
        return deviceOperEntityList;
    }

    /**
     * CalibrateDeviceMgrListenerTaskBuilder Builder
     */
    public static class CalibrateDeviceMgrListenerTaskBuilder {
        private List<DeviceMgrOperMsg.DeviceOperEntity> deviceOperEntityList;

        /**
         * build
         *
         * @return CalibrateDeviceRemovedListenerTask
         * @throws ValidatorException 校验异常
         */
        public CalibrateDeviceRemovedListenerTask build() throws ValidatorException {
            // Rejects a null or empty list so that work always has entities to scan.
            if (CollectionUtil.isCollectionEmpty(deviceOperEntityList)) {
                throw new ValidatorException("device removed from group info list is empty.");
            }
            CalibrateDeviceRemovedListenerTask task = new CalibrateDeviceRemovedListenerTask();
            task.deviceOperEntityList = this.deviceOperEntityList;
            return task;
        }

        public void setDeviceOperEntityList(List<DeviceMgrOperMsg.DeviceOperEntity> deviceOperEntityList) {
            this.deviceOperEntityList = deviceOperEntityList;
        }
    }
}
