// Stand-in for the config service's device table: rows of the devices the device manager stand-in knows, and when
// each was last time-synchronized.
package com.huawei.campus.cfgservice.sync.device.dao;

import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;

import com.huawei.campus.cfgservice.spi.device.IDeviceApi;
import com.huawei.campus.cfgservice.spi.device.model.DeviceEntity;
import com.huawei.campus.cfgservice.sync.device.dto.DeviceQueryOutput;
import com.huawei.campus.cfgservice.sync.device.dto.QueryDevicesCondition;
import com.huawei.campus.common.util.page.PageUtil;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;

import net.campusctl.stubs.ServiceData;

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
    public <R> R getDevices(QueryDevicesCondition condition) {
        String key = condition.getKey();
        List<CfgDeviceEntity> found = IDeviceApi.getInstance().devicesOfGroup(condition.getSiteId()).stream()
            .filter(device -> condition.getTypes() == null || condition.getTypes().contains(device.getType()))
            .filter(device -> key == null || key.isEmpty() || (device.getName() != null && device.getName().contains(key))
                || (device.getEsn() != null && device.getEsn().contains(key)))
            .sorted(Comparator.comparing(DeviceEntity::getId)).map(CfgDeviceEntity::new).collect(Collectors.toList());
        return (R) new DeviceQueryOutput(page(found, condition), found.size());
    }

    /**
     * The devices the device manager knows that this node serves (one node: all of them), by id: the page of the
     * condition's index (from 1) and size, and how many the page holds (0 past the last page).
     */
    @SuppressWarnings("unchecked")
    public <R> R getCurrentNodeDevices(QueryDevicesCondition condition) {
        List<CfgDeviceEntity> found = IDeviceApi.getInstance().allDevices().stream()
            .sorted(Comparator.comparing(DeviceEntity::getId)).map(CfgDeviceEntity::new).collect(Collectors.toList());
        List<CfgDeviceEntity> page = page(found, condition);
        return (R) new DeviceQueryOutput(page, page.size());
    }

    /** The condition's page (index from 1) of the rows; all of them when the condition gives no size. */
    private static List<CfgDeviceEntity> page(List<CfgDeviceEntity> found, QueryDevicesCondition condition) {
        return PageUtil.logicalPaging(found, condition.getIndex(),
            condition.getSize() > 0 ? condition.getSize() : found.size()).getDataList();
    }

    /** Marks the devices as time-synchronized now; answers how many it knows. */
    @SuppressWarnings("unchecked")
    public <R> R updateCfgDeviceEntityForTimeSync(List<String> deviceIds) {
        int updated = 0;
        for (String id : deviceIds) {
            if (getById(id) != null) {
                ServiceData.put(ServiceData.key("cfgdevice.timesync", id), System.currentTimeMillis());
                updated++;
            }
        }
        return (R) Integer.valueOf(updated);
    }

    /** The row of the device the device manager knows by this id, null when it knows none. */
    public CfgDeviceEntity getById(String id) {
        try {
            DeviceEntity device = IDeviceApi.getInstance().getDeviceById(id).getData();
            return device == null ? null : new CfgDeviceEntity(device);
        } catch (BusinessException e) {
            throw new IllegalStateException(e);
        }
    }
}
