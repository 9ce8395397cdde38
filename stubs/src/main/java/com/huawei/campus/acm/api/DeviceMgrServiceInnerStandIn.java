// Stand-in for the device manager's inner API: it answers from the devices the device manager's stand-in holds
// (IDeviceApi), each with its tenant, type, series (seriesType) and model; nothing while it holds no device.
package com.huawei.campus.acm.api;

import com.huawei.campus.acm.model.DeviceSeriesCountForTenants;
import com.huawei.campus.cfgservice.spi.device.IDeviceApi;
import com.huawei.campus.cfgservice.spi.device.model.DeviceEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.springframework.stereotype.Component;

@Component
public class DeviceMgrServiceInnerStandIn implements IDeviceMgrServiceInnerApi {
    /** The series of the tenants' devices, each series once. */
    @Override
    public List<DeviceSeriesCountForTenants> getAllDeviceSeriesCountByTenantIds(List<String> tenantIds) {
        return seriesOf(IDeviceApi.getInstance().allDevices().stream()
            .filter(device -> tenantIds.contains(device.getTenantId())));
    }

    /** The series of all devices, each series once. */
    @Override
    @SuppressWarnings("unchecked")
    public <T> T getAllDeviceSeriesCountForTenants() {
        return (T) seriesOf(IDeviceApi.getInstance().allDevices().stream());
    }

    @Override
    public List<String> getDeviceSeriesByTenantId(String tenantId) {
        return IDeviceApi.getInstance().devicesOfTenant(tenantId).stream().map(DeviceEntity::getSeriesType)
            .filter(Objects::nonNull).distinct().collect(Collectors.toList());
    }

    /** Each device type with the series of its devices. */
    @Override
    public Map<String, List<String>> getDeviceTypeSeriesMap() {
        Map<String, List<String>> map = new HashMap<>();
        for (DeviceEntity device : IDeviceApi.getInstance().allDevices()) {
            if (device.getType() != null && device.getSeriesType() != null) {
                List<String> series = map.computeIfAbsent(device.getType(), type -> new ArrayList<>());
                if (!series.contains(device.getSeriesType())) {
                    series.add(device.getSeriesType());
                }
            }
        }
        return map;
    }

    /** The models of the devices of the series. */
    @Override
    @SuppressWarnings("unchecked")
    public <T> T queryDeviceModelsBySeries(String series) {
        return (T) IDeviceApi.getInstance().allDevices().stream().filter(device -> series.equals(device.getSeriesType()))
            .map(DeviceEntity::getModel).filter(Objects::nonNull).distinct().collect(Collectors.toList());
    }

    private static List<DeviceSeriesCountForTenants> seriesOf(Stream<DeviceEntity> devices) {
        return devices.map(DeviceEntity::getSeriesType).filter(Objects::nonNull).distinct().map(series -> {
            DeviceSeriesCountForTenants count = new DeviceSeriesCountForTenants();
            count.setDeviceSeries(series);
            return count;
        }).collect(Collectors.toList());
    }
}
