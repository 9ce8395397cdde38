// Stand-in for a platform service or model of the host that the device-config handlers call.
package com.huawei.campus.cfgservice.sync.device.dao;

import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;

import com.huawei.campus.cfgservice.spi.device.IDeviceApi;
import com.huawei.campus.cfgservice.spi.device.model.DeviceEntity;
import com.huawei.campus.cfgservice.sync.device.dto.DeviceQueryOutput;
import com.huawei.campus.cfgservice.sync.device.dto.QueryDevicesCondition;

public class CfgDeviceEntityDao {
    private static final CfgDeviceEntityDao INSTANCE = new CfgDeviceEntityDao();



    public static CfgDeviceEntityDao getInstance() {
        return INSTANCE;
    }

    /**
     * The devices the device manager knows in the condition's site, of its types, whose name or ESN holds its key:
     * the page of the condition's index (from 1) and size (all when no size is given), and how many were found.
     */
    @SuppressWarnings("unchecked")
    public <R> R getDevices(QueryDevicesCondition arg0) {
        String key = arg0.getKey();
        List<CfgDeviceEntity> found = IDeviceApi.getInstance().devicesOfGroup(arg0.getSiteId()).stream()
            .filter(device -> arg0.getTypes() == null || arg0.getTypes().contains(device.getType()))
            .filter(device -> key == null || key.isEmpty() || (device.getName() != null && device.getName().contains(key))
                || (device.getEsn() != null && device.getEsn().contains(key)))
            .sorted(Comparator.comparing(DeviceEntity::getId)).map(CfgDeviceEntity::new).collect(Collectors.toList());
        int size = arg0.getSize() > 0 ? arg0.getSize() : found.size();
        int from = Math.min(Math.max(arg0.getIndex() - 1, 0) * size, found.size());
        return (R) new DeviceQueryOutput(found.subList(from, Math.min(from + size, found.size())), found.size());
    }

    public <R> R getCurrentNodeDevices(QueryDevicesCondition arg0) {
        return null;
    }

    public <R> R updateCfgDeviceEntityForTimeSync(List<String> arg0) {
        return null;
    }

    public CfgDeviceEntity getById(String id) {
        return null;
    }
}
