/*
 * Turns a batch of device-modify messages into system name configuration for the devices that need
 * it. A builder sets the entity list and rejects an empty one. The consumer framework then calls
 * work(). work() collects the ids of every entry that carries a modify entity and fetches their
 * existing system name configs in one query. It keeps only devices with manage mode 0, a changed
 * name and a manage type other than the stack member value. The kept entries become DeviceEntity
 * objects, which go to SysnameConfigUtil.configSysnameForDevices in a single call with the flag
 * true.
 */
package com.huawei.common.sysname;

import com.huawei.campus.acm.cbbs.util.CommonEncodeForLog;
import com.huawei.campus.cfgservice.networkresource.dmq.model.devicemgr.DeviceMgrOperMsg.DeviceModifyEntity;
import com.huawei.campus.cfgservice.networkresource.dmq.model.devicemgr.DeviceMgrOperMsg.DeviceOperEntity;
import com.huawei.campus.cfgservice.spi.device.model.DeviceEntity;
import com.huawei.campus.reliable.dmq.task.ConsumerWorkTask;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.common.sysname.rev160401.CommonSystemnameBusiness;
import org.opendaylight.yangtools.yang.binding.DataObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Description: systemName配置同步,设备名修改任务
 */
public class SysnameDeviceModifyListenerTask extends ConsumerWorkTask {
    // 2 : STCAK_MEMBER
    private final static int STCAK_MEMBER_TYPE = 2;

    /**
     * 日志
     */
    private static final Logger LOGGER = LoggerFactory.getLogger(SysnameDeviceModifyListenerTask.class);

    /**
     * Only build() assigns this field; the no-arg constructor leaves it null, and work() streams
     * it without a null check.
     */
    private List<DeviceOperEntity> deviceOperEntityList;

    public SysnameDeviceModifyListenerTask() {
    }

    @Override
    public String toString() {
        // Lists only ids that pass the same manage mode 0 filter used in work(), so the text names
        // the devices work() may configure; a list CollectionUtil reports empty prints [null].
        if (!CollectionUtil.isCollectionEmpty(deviceOperEntityList)) {
            List<String> deviceList = new ArrayList<>();
            for (DeviceOperEntity entity : deviceOperEntityList) {
                DeviceModifyEntity device = entity.getDeviceModifyEntity();
                // 只处理管理模式为0的设备
                if (entity.hasDeviceModifyEntity()
                    && device.getManageMode() == 0) {
                    deviceList.add(device.getId());
                }
            }
            return "SysnameDeviceModifyListenerTask [device list=" + deviceList
                    + "]";
        } else {
            return "SysnameDeviceModifyListenerTask [null]";
        }
    }

    @Override
    public void work() {
        LOGGER.info("Begin to config device name modify.");

        // 生成配置;
        // 1 获取所有可能在改名的设备id
        List<String> deviceIds =
                deviceOperEntityList.stream()
                        .filter(DeviceOperEntity::hasDeviceModifyEntity)
                        .map(entity -> entity.getDeviceModifyEntity().getId())
                        .collect(Collectors.toList());

        // 2 查询这些设备已有的systemName配置
        Map<String, DataObject> oldConfigMap = SysnameConfigUtil.getDevicesTemplateMap(deviceIds);

        // oldConfigMap was fetched for every id with a modify entity, before the manage mode
        // filter, so the loop below only does in-memory lookups instead of one query per device.
        List<DeviceEntity> deviceList = new ArrayList<>();

        for (DeviceOperEntity entity : deviceOperEntityList) {

            DeviceModifyEntity deviceModifyEntity = entity.getDeviceModifyEntity();

            // 只处理管理模式为0的设备
            if (!entity.hasDeviceModifyEntity()
                    || deviceModifyEntity.getManageMode() != 0) {
                continue;
            }

            LOGGER.info("Begin to config device name modify,  id= {},type = {},name={},manageType={}",
                    deviceModifyEntity.getId(), deviceModifyEntity.getType(),
                    CommonEncodeForLog.commonEncodeForLog(deviceModifyEntity.getName()),
                    deviceModifyEntity.getManageType());
            // 已经配置过，且设备名与已有配置相同
            if (noNeedConfig(oldConfigMap, deviceModifyEntity)) {
                continue;
            }

            // 堆叠成员不下发systemName
            if (STCAK_MEMBER_TYPE == deviceModifyEntity.getManageType()) {
                continue;
            }

            // Only the fields copied by convertDmqMsgToDevicesEntity reach
            // configSysnameForDevices; manage mode and manage type serve only as filters here.
            DeviceEntity deviceInfo = convertDmqMsgToDevicesEntity(deviceModifyEntity);
            deviceList.add(deviceInfo);
        }

        try {
            // The list is passed even when every entry was skipped, for example a batch whose
            // names all match the stored config gives an empty list.
            SysnameConfigUtil.configSysnameForDevices(deviceList, true);
        } catch (BusinessException e) {
            // The BusinessException is logged and not rethrown, so work() returns normally and the
            // failure shows only in the log.
            LOGGER.error("configSysnameForDevices for exception", e);
        }

    }

    /**
     * Returns true only when a stored config exists for the device id and its name equals the
     * incoming name. For example, stored SW-1 with incoming SW-1 gives true and the device is
     * skipped; incoming SW-2 gives false; no stored entry gives false, so first-time devices are
     * not skipped by this check. StringUtils.equals treats two null names as equal.
     */
    private boolean noNeedConfig(Map<String, DataObject> oldConfigMap, DeviceModifyEntity deviceModifyEntity) {
        // 已经配置过，且设备名与已有配置相同时无需下发
        Object obj = oldConfigMap.get(deviceModifyEntity.getId());
        if (null == obj) {
            return false;
        }
        // Values of the map are expected to be CommonSystemnameBusiness instances; any other
        // DataObject type would throw ClassCastException here.
        CommonSystemnameBusiness business = (CommonSystemnameBusiness) obj;
        return StringUtils.equals(deviceModifyEntity.getName(), business.getName());
    }

    private DeviceEntity convertDmqMsgToDevicesEntity(DeviceModifyEntity deviceModifyEntity) {
        DeviceEntity deviceBuilder = new DeviceEntity();
        deviceBuilder.setId(deviceModifyEntity.getId());
        deviceBuilder.setType(deviceModifyEntity.getType());
        deviceBuilder.setTenantId(deviceModifyEntity.getTenantId());
        deviceBuilder.setName(deviceModifyEntity.getName());
        deviceBuilder.setApType(deviceModifyEntity.getApType());
        deviceBuilder.setEsn(deviceModifyEntity.getEsn());
        // The site id is stored as the device group id, the same field SysnameStackTask passes as
        // a site id when clearing config states.
        deviceBuilder.setDeviceGroupId(deviceModifyEntity.getSiteId());
        return deviceBuilder;
    }

    /**
     * Getter method
     *
     * @return the deviceOperEntityList
     */
    public List<DeviceOperEntity> getDeviceOperEntityList() {
        return deviceOperEntityList;
    }

    /**
     * Description: SysnameDeviceModifyListenerTask的构造器
     */
    public static final class SysnameDeviceModifyListenerTaskBuilder {
        private List<DeviceOperEntity> deviceOperEntityList;

        public SysnameDeviceModifyListenerTaskBuilder() {
        }

        /**
         * build
         *
         * @return SysnameDeviceModifyListenerTask
         * @throws ValidatorException ValidatorException
         */
        public SysnameDeviceModifyListenerTask build() throws ValidatorException {
            // Any task made by build() therefore holds a list that CollectionUtil does not report
            // as empty.
            if (CollectionUtil.isCollectionEmpty(deviceOperEntityList)) {
                throw new ValidatorException("The device modify id list is empty ");
            }
            SysnameDeviceModifyListenerTask task = new SysnameDeviceModifyListenerTask();
            // The caller's list object is stored as is, so later changes to that list are visible
            // to the task.
            task.deviceOperEntityList = deviceOperEntityList;
            return task;
        }

        /**
         * Setter method
         *
         * @param deviceOperEntityList the deviceOperEntityList to set
         */
        public void setDeviceOperEntityList(List<DeviceOperEntity> deviceOperEntityList) {
            this.deviceOperEntityList = deviceOperEntityList;
        }
    }
}
