/*
 * Singleton helpers for STP handling that query device and stack data. They provide a site's LSW
 * device IDs through the BusinessConfigService bean, a site's LSW devices keyed by ID, ID and name
 * pairs for region devices, and stack details by stack ID. The stack lookup catches the service's
 * BaseException and returns an empty bean, so callers such as the stack task read unset fields
 * instead of catching.
 */
package com.huawei.lsw.lswstp.util;

import com.huawei.campus.acm.configframework.api.BusinessConfigService;
import com.huawei.campus.acm.configframework.model.EConfigObjectType;
import com.huawei.campus.cfgservice.spi.device.impl.DeviceStackApiImpl;
import com.huawei.campus.cfgservice.spi.device.model.DeviceEntity;
import com.huawei.campus.cfgservice.spi.device.model.DeviceStackBean;
import com.huawei.campus.core.utils.spring.SpringBeanFactory;
import com.huawei.common.util.CommonDeviceUtil;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.lsw.lswstp.model.RegionDeviceDto;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswstp.rev170905.lswstp.region.RegionDevice;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public enum LswStpUtil {

    /**
     * 单例
     */
    INS;

    private static final Logger LOGGER = LoggerFactory.getLogger(LswStpUtil.class);

    /**
     * 根据站点id获取站点下LSW设备id
     *
     * @param deviceGroupId 站点id
     * @param tenantId 租户id
     * @return 设备deviceId列表
     * @throws BaseException 异常
     */
    public List<String> getDeviceIdList(String deviceGroupId, String tenantId) throws BaseException {
        // The bean is fetched from the Spring context on each call rather than cached in the enum
        // instance.
        BusinessConfigService businessConfigService = SpringBeanFactory.getBean(BusinessConfigService.class);
        return businessConfigService.getDeviceIdList(deviceGroupId, EConfigObjectType.DEVICE_GROUP, tenantId, "LSW");
    }

    /**
     * 获取站点下所有设备
     *
     * @param deviceGroupId 站点id
     * @return Map deviceId-设备
     * @throws BaseException 异常
     */
    public Map<String, DeviceEntity> getDeviceMapBySiteId(String deviceGroupId) throws BaseException {
        // Only devices of category "LSW" are included; if an ID repeats, the last entity put into
        // the map is kept.
        List<DeviceEntity> deviceEntityList = CommonDeviceUtil.getDevicesByGroupIdAndCategory(deviceGroupId,
                "LSW");
        Map<String, DeviceEntity> result = new HashMap<>();
        for (DeviceEntity deviceEntity : deviceEntityList) {
            result.put(deviceEntity.getId(), deviceEntity);
        }
        LOGGER.info("getDeviceMapBySiteId size is :{}", result.size());

        return result;
    }

    /**
     * 获取区域内设备列表
     *
     * @param list 设备信息
     * @return 设备deviceId列表
     */
    public List<RegionDeviceDto> getRegionDeviceIdList(List<RegionDevice> list) {
        // Null or empty input returns null, whereas a lookup that finds no devices returns an
        // empty list, so callers must handle both.
        if (CollectionUtil.isCollectionEmpty(list)) {
            return null;
        }
        List<String> regionDevices = new ArrayList<>();
        for (RegionDevice regionDevice : list) {
            regionDevices.add(regionDevice.getDeviceId());
        }
        List<DeviceEntity> result = CommonDeviceUtil.getDevicesByDeviceIdList(regionDevices);
        if (CollectionUtil.isCollectionEmpty(result)) {
            return new ArrayList<>();
        }
        // Order and size follow what the device lookup returns, not the input list; IDs it does
        // not find are absent from the result.
        return result.stream().map(deviceEntity -> new RegionDeviceDto(deviceEntity.getId(), deviceEntity.getName()))
                .collect(Collectors.toList());
    }

    /**
     * 根据堆叠id获取堆叠信息
     *
     * @param stackId 堆叠id
     * @return 堆叠信息，有可能为空
     */
    public DeviceStackBean getStackInfoByStackId(String stackId) {
        List<DeviceStackBean> devStackBeanList = null;
        try {
            // Queries with a single-element ID list and false as the second argument; if several
            // beans come back, only the first is used.
            devStackBeanList = DeviceStackApiImpl.getInstance().getStackInfoByIdList(Collections.singletonList(stackId),
                    false);
            return CollectionUtil.isCollectionEmpty(devStackBeanList) ? new DeviceStackBean() : devStackBeanList.get(0);
        } catch (BaseException e) {
            LOGGER.error("get stackInfo error, e: ", e);
            // Returns an empty bean, never null, so getDeviceGroupId and getTenantId can be called
            // directly and give unset values.
            return new DeviceStackBean();
        }
    }
}
