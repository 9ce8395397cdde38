// Stand-in for a platform service or model of the host that the device-config handlers call.
package com.huawei.campus.cfgservice.spi.campuscfgservice;

import java.util.List;

public class IDeviceEntityApi {
    private static final IDeviceEntityApi INSTANCE = new IDeviceEntityApi();



    public static IDeviceEntityApi getInstance() {
        return INSTANCE;
    }

    public com.huawei.campus.cfgservice.spi.common.ServiceCommResult<List<
            com.huawei.campus.cfgservice.spi.campuscfgservice.entity.DeviceEntity>> getDeviceByIds(List<String> deviceIds) {
        List<com.huawei.campus.cfgservice.spi.campuscfgservice.entity.DeviceEntity> found = new java.util.ArrayList<>();
        for (String id : deviceIds) {
            try {
                com.huawei.campus.cfgservice.spi.device.model.DeviceEntity device =
                    com.huawei.campus.cfgservice.spi.device.IDeviceApi.getInstance().getDeviceById(id).getData();
                if (device != null) {
                    found.add(toEntity(device));
                }
            } catch (com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException e) {
                throw new IllegalStateException(e);
            }
        }
        return new com.huawei.campus.cfgservice.spi.common.ServiceCommResult<>(found);
    }

    /** A device of the device registry as the config service's device table holds it. */
    private static com.huawei.campus.cfgservice.spi.campuscfgservice.entity.DeviceEntity toEntity(
        com.huawei.campus.cfgservice.spi.device.model.DeviceEntity device) {
        com.huawei.campus.cfgservice.spi.campuscfgservice.entity.DeviceEntity entity =
            new com.huawei.campus.cfgservice.spi.campuscfgservice.entity.DeviceEntity();
        entity.setId(device.getId());
        entity.setName(device.getName());
        entity.setEsn(device.getEsn());
        entity.setType(device.getType());
        entity.setSiteId(device.getDeviceGroupId());
        entity.setTenantId(device.getTenantId());
        entity.setStatus(device.getStatus());
        return entity;
    }

    /** The site's devices, as a list of the config service's device entities. */
    @SuppressWarnings("unchecked")
    public <R> R getDeviceByDeviceGroupId(String deviceGroupId) {
        List<com.huawei.campus.cfgservice.spi.campuscfgservice.entity.DeviceEntity> found = new java.util.ArrayList<>();
        for (com.huawei.campus.cfgservice.spi.device.model.DeviceEntity device
            : com.huawei.campus.cfgservice.spi.device.IDeviceApi.getInstance().devicesOfGroup(deviceGroupId)) {
            found.add(toEntity(device));
        }
        return (R) found;
    }

    /** The devices of the sites. */
    public List<com.huawei.campus.cfgservice.spi.campuscfgservice.entity.DeviceEntity> getDevicesBySiteIdList(
        List<String> siteIds) {
        List<com.huawei.campus.cfgservice.spi.campuscfgservice.entity.DeviceEntity> found = new java.util.ArrayList<>();
        for (String siteId : siteIds) {
            for (com.huawei.campus.cfgservice.spi.device.model.DeviceEntity device
                : com.huawei.campus.cfgservice.spi.device.IDeviceApi.getInstance().devicesOfGroup(siteId)) {
                found.add(toEntity(device));
            }
        }
        return found;
    }
}
