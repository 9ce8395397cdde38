/*
 * Records IoT card config sent to a set of devices: it builds one ConfigStateModel per device and
 * hands the list to the config-state service. Each model carries the device's identity fields and
 * its message ID from the map. Each model also gets one shared state map that keys the given items
 * under the per-device IoT config class name.
 */
package com.huawei.ap.gcloudapiotconfig;

import com.google.common.collect.ImmutableSet;
import com.huawei.campus.acm.configstate.api.ConfigStateService;
import com.huawei.campus.acm.configstate.model.ConfigFeatureItemStateModel;
import com.huawei.campus.acm.configstate.model.ConfigStateModel;
import com.huawei.campus.cfgservice.spi.device.model.DeviceEntity;
import com.huawei.campus.core.utils.spring.SpringBeanFactory;
import com.huawei.common.util.CommonUtil;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 配置结果更新处理
 *
 */
public final class GcloudApIotConfigHandlerHelper {
    private static final Logger LOGGER = LoggerFactory.getLogger(GcloudApIotConfigHandlerHelper.class);

    /**
     * Created eagerly; the class has no mutable fields, so callers share no state through it.
     */
    private static final GcloudApIotConfigHandlerHelper INSTANCE = new GcloudApIotConfigHandlerHelper();

    private GcloudApIotConfigHandlerHelper() {
    }

    public static GcloudApIotConfigHandlerHelper getInstance() {
        return INSTANCE;
    }

    /**
     * 更新配置结果
     *
     * @param policyIdentifyStr 策略集
     * @param deviceIdToMessageId 设备id和消息id的映射
     * @param configItems 配置点
     * @throws BaseException 公共异常
     */
    public void updateConfigResult(String policyIdentifyStr, Map<String, String> deviceIdToMessageId,
                                   List<ConfigFeatureItemStateModel> configItems) throws BaseException {
        LOGGER.info("deviceIdToMessageId is empty, policyIdentify: {}", policyIdentifyStr);
        Map<String, Set<ConfigFeatureItemStateModel>> configStateMap = new HashMap<>();
        // Every device's state model gets this same map instance, holding an immutable copy of
        // configItems.
        configStateMap.put(
                "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.apiotconfig.rev180307.ApIotConfigBusiness",
                ImmutableSet.copyOf(configItems));
        // Devices are looked up by the map's keys. A null result ends the call with no update,
        // while an empty list simply builds nothing.
        List<DeviceEntity> deviceList = CommonUtil.getDevicesByDeviceIdList(
                new ArrayList<>(deviceIdToMessageId.keySet()));
        if (null == deviceList) {
            LOGGER.error("devices is empty");
            return;
        }
        ConfigStateModel configState = null;
        List<ConfigStateModel> configStateList = new ArrayList<>();
        for (DeviceEntity device : deviceList) {
            configState = new ConfigStateModel();
            // UUID.fromString throws IllegalArgumentException for a device ID or group ID that is
            // not a UUID string, which aborts the whole batch before any update.
            configState.setDeviceId(UUID.fromString(device.getId()));
            configState.setTenantId(device.getTenantId());
            configState.setDeviceGroupId(device.getDeviceGroupId() == null
                    ? null
                    : UUID.fromString(device.getDeviceGroupId()));
            configState.setDeviceType(device.getType());
            configState.setEsn(device.getEsn());
            configState.setDeviceName(device.getName());
            // A device returned by the lookup but absent from the map gets a null message ID.
            configState.setMessageId(deviceIdToMessageId.get(device.getId()));
            configState.setConfigState(configStateMap);
            LOGGER.info("devices getSoftwareVersion1 is {}", device.getSoftwareVersion());
            configStateList.add(configState);
        }
        // 更新配置结果
        final ConfigStateService configStateService =
                SpringBeanFactory.getBean(ConfigStateService.class);

        // The service is not called when no device was found.
        if (!CollectionUtil.isCollectionEmpty(configStateList)) {
            configStateService.updateConfigStateToDeploy(configStateList);
        }
    }

}
