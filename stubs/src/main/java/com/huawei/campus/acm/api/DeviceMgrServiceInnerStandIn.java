// Stand-in for the device manager: it manages no devices, so every count, series and model list it gives is empty.
package com.huawei.campus.acm.api;

import com.huawei.campus.acm.model.DeviceSeriesCountForTenants;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Component;

@Component
public class DeviceMgrServiceInnerStandIn implements IDeviceMgrServiceInnerApi {
    @Override
    public List<DeviceSeriesCountForTenants> getAllDeviceSeriesCountByTenantIds(List<String> tenantIds) {
        return new ArrayList<>();
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> T getAllDeviceSeriesCountForTenants() {
        return (T) new ArrayList<DeviceSeriesCountForTenants>();
    }

    @Override
    public List<String> getDeviceSeriesByTenantId(String tenantId) {
        return new ArrayList<>();
    }

    @Override
    public Map<String, List<String>> getDeviceTypeSeriesMap() {
        return new HashMap<>();
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> T queryDeviceModelsBySeries(String series) {
        return (T) new ArrayList<String>();
    }
}
