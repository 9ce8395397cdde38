// Stand-in for a platform service or model of the host that the device-config handlers call.
package com.huawei.campus.cfgservice.spi.profile.zone.model;

public class ZoneProfile {
    private Object name;


    @SuppressWarnings("unchecked")
    public String getName() {
        return (String) name;
    }

    private String zoneId;

    public String getZoneId() {
        return zoneId;
    }
}
