// Stand-in for the config framework host that runs the device-config handlers.
package com.huawei.campus.acm.configframework.api;

import com.huawei.campus.cfgservice.spi.device.IDeviceApi;
import com.huawei.campus.cfgservice.spi.device.impl.DeviceStackApiImpl;
import com.huawei.campus.cfgservice.spi.device.model.DeviceEntity;
import com.huawei.campus.cfgservice.spi.device.model.DeviceStackInfoBean;
import com.huawei.campus.fabric.spi.device.DeviceServiceService;

import java.util.ArrayList;
import java.util.List;

import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import org.springframework.stereotype.Component;

/**
 * Devices and stacks by id, from the device manager's records: the devices IDeviceApi holds and the stacks put to
 * DeviceServiceService.
 */
@Component
public class DeviceInfoOnStackService {
    public List<DeviceEntity> getDevicesInfoByIdsFromYaml(List<String> deviceIds) throws BaseException {
        return IDeviceApi.getInstance().getDeviceByIds(deviceIds).getData();
    }

    public List<DeviceEntity> getSingleDevicesByIdsFromYaml(List<String> deviceIds) {
        try {
            return getDevicesInfoByIdsFromYaml(deviceIds);
        } catch (BaseException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The devices of the ids with their manage types, as the stack service answers them. */
    public List<DeviceStackInfoBean> getDeviceStackInfoByIdsFromYaml(List<String> deviceIds) throws BaseException {
        return DeviceStackApiImpl.getInstance().getDeviceInfoByDevIdsNoLimit(deviceIds);
    }

    public boolean isDeviceStack(String deviceId) {
        return DeviceServiceService.manageType(deviceId) == 1;
    }

    /** The ids of the stack's members, none for a single device. */
    public List<String> getDeviceIdListbyStackId(String stackId) {
        List<String> ids = new ArrayList<>();
        DeviceServiceService.getStacks().stream()
            .filter(stack -> stack.getId().equals(stackId) && stack.getStackMembers() != null)
            .forEach(stack -> stack.getStackMembers().forEach(member -> ids.add(member.getDeviceId())));
        return ids;
    }
}
