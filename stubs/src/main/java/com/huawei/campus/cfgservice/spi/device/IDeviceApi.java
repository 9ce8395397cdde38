// Stand-in for a platform service or model of the host that the device-config handlers call.
package com.huawei.campus.cfgservice.spi.device;

import com.huawei.campus.cfgservice.spi.device.model.DeviceEntity;
import com.huawei.campus.cfgservice.spi.device.model.DevicePortEntity;
import com.huawei.campus.cfgservice.spi.common.ServiceCommResult;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The device manager's lookup. The devices are kept here, as the device manager would report them.
 */
public class IDeviceApi {
    public static final IDeviceApi INSTANCE = new IDeviceApi();

    private final Map<String, DeviceEntity> devices = new ConcurrentHashMap<>();

    public static IDeviceApi getInstance() {
        return INSTANCE;
    }

    public void putDevice(DeviceEntity device) {
        devices.put(device.getId(), device);
    }

    public void removeDevice(String deviceId) {
        devices.remove(deviceId);
    }

    private final Map<String, List<DevicePortEntity>> devicePorts = new ConcurrentHashMap<>();

    public void putDevicePorts(String deviceId, List<DevicePortEntity> ports) {
        devicePorts.put(deviceId, ports);
    }

    public ServiceCommResult<List<DevicePortEntity>> getDevicePortListByDeviceId(String deviceId)
        throws BusinessException {
        return new ServiceCommResult<>(devicePorts.getOrDefault(deviceId, new ArrayList<>()));
    }

    public List<DeviceEntity> devicesOfGroup(String deviceGroupId) {
        List<DeviceEntity> found = new ArrayList<>();
        for (DeviceEntity device : devices.values()) {
            if (deviceGroupId != null && deviceGroupId.equals(device.getDeviceGroupId())) {
                found.add(device);
            }
        }
        return found;
    }

    /** Every device the device manager knows. */
    public List<DeviceEntity> allDevices() {
        return new ArrayList<>(devices.values());
    }

    /** The devices of the tenant. */
    public List<DeviceEntity> devicesOfTenant(String tenantId) {
        List<DeviceEntity> found = new ArrayList<>();
        devices.values().stream().filter(device -> tenantId != null && tenantId.equals(device.getTenantId()))
            .forEach(found::add);
        return found;
    }

    public ServiceCommResult<DeviceEntity> getDeviceById(String deviceId) throws BusinessException {
        return new ServiceCommResult<>(devices.get(deviceId));
    }

    public ServiceCommResult<List<DeviceEntity>> getDeviceByIds(Collection<String> deviceIds) throws BusinessException {
        List<DeviceEntity> found = new ArrayList<>();
        for (String id : deviceIds) {
            if (devices.containsKey(id)) {
                found.add(devices.get(id));
            }
        }
        return new ServiceCommResult<>(found);
    }

    public ServiceCommResult<List<DeviceEntity>> getDeviceByDeviceGroupId(String deviceGroupId) throws BusinessException {
        return new ServiceCommResult<>(devicesOfGroup(deviceGroupId));
    }

    public ServiceCommResult<List<DeviceEntity>> getDevicesByGroupIdAndType(String deviceGroupId, String type) throws BusinessException {
        List<DeviceEntity> found = new ArrayList<>();
        for (DeviceEntity device : devicesOfGroup(deviceGroupId)) {
            if (type == null || type.equalsIgnoreCase(device.getType())) {
                found.add(device);
            }
        }
        return new ServiceCommResult<>(found);
    }

    public List<DeviceEntity> getDeviceByEsns(List<String> esns) throws BusinessException {
        List<DeviceEntity> found = new ArrayList<>();
        for (DeviceEntity device : devices.values()) {
            if (esns != null && esns.contains(device.getEsn())) {
                found.add(device);
            }
        }
        return found;
    }

    public ServiceCommResult<List<DeviceEntity>> getDeviceByLogicLinkIds(List<String> linkIds) throws BusinessException {
        List<DeviceEntity> found = new ArrayList<>();
        for (DeviceEntity device : devices.values()) {
            if (linkIds != null && linkIds.contains(device.getLogicLinkId())) {
                found.add(device);
            }
        }
        return new ServiceCommResult<>(found);
    }

    public ServiceCommResult<List<DeviceEntity>> getDeviceBySiteIds(List<String> siteIds) throws BusinessException {
        List<DeviceEntity> found = new ArrayList<>();
        for (String siteId : siteIds) {
            found.addAll(devicesOfGroup(siteId));
        }
        return new ServiceCommResult<>(found);
    }

    /** The devices of the ids, read from the registry itself (nothing here is cached). */
    public List<DeviceEntity> getDeviceByIdsNotCached(List<String> deviceIds) throws BusinessException {
        return getDeviceByIds(deviceIds).getData();
    }
}
