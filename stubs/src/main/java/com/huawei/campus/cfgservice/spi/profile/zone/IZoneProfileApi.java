// Stand-in for a platform service or model of the host that the device-config handlers call.
package com.huawei.campus.cfgservice.spi.profile.zone;

import com.huawei.campus.cfgservice.spi.profile.zone.model.ZoneProfile;

import java.util.ArrayList;

import java.util.List;

public class IZoneProfileApi {
    private static final IZoneProfileApi INSTANCE = new IZoneProfileApi();



    public static IZoneProfileApi getINSTANCE() {
        return INSTANCE;
    }

    public ZoneProfile getZoneById(String zoneId, String tenantId) {
        return null;
    }

    public List<ZoneProfile> getZoneByNames(List<String> names, String tenantId) {
        return new ArrayList<>();
    }

    public List<ZoneProfile> getZoneByIds(List<String> zoneIds, String tenantId) {
        return new ArrayList<>();
    }
}
