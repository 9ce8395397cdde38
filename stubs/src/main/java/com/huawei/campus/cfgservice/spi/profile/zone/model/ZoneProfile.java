// Stand-in for a platform service or model of the host that the device-config handlers call.
package com.huawei.campus.cfgservice.spi.profile.zone.model;

/** A security zone of the profile service. */
public class ZoneProfile {
    private Object name;

    private String zoneId;

    public ZoneProfile(String zoneId, String name) {
        this.zoneId = zoneId;
        this.name = name;
    }

    @SuppressWarnings("unchecked")
    public String getName() {
        return (String) name;
    }

    public String getZoneId() {
        return zoneId;
    }
}
