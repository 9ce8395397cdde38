// Stand-in for a platform service or model of the host that the device-config handlers call.
package com.huawei.campus.cfgservice.spi.profile.zone;

import com.huawei.campus.cfgservice.spi.profile.zone.model.ZoneProfile;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The profile service's security zones: the zones created for a tenant, and the preset ones every tenant has (local,
 * trust, untrust, dmz, under the ids the firewall code names).
 */
public class IZoneProfileApi {
    private static final IZoneProfileApi INSTANCE = new IZoneProfileApi();

    private static final String[][] PRESET = {{"00000000-0000-0000-0000-000000000001", "local"},
        {"00000000-0000-0000-0000-000000000002", "trust"}, {"00000000-0000-0000-0000-000000000003", "untrust"},
        {"00000000-0000-0000-0000-000000000004", "dmz"}};

    /** The created zones, by tenant and id. */
    private final Map<String, ZoneProfile> zones = new ConcurrentHashMap<>();

    public static IZoneProfileApi getINSTANCE() {
        return INSTANCE;
    }

    /** A zone created for a tenant in the profile service. */
    public void putZone(String tenantId, ZoneProfile zone) {
        zones.put(tenantId + "/" + zone.getZoneId(), zone);
    }

    /** The tenant's zone of the id, or null. */
    public ZoneProfile getZoneById(String zoneId, String tenantId) {
        return tenantZones(tenantId).stream().filter(zone -> zone.getZoneId().equals(zoneId)).findFirst()
            .orElse(null);
    }

    /** The tenant's zones that have one of the names. */
    public List<ZoneProfile> getZoneByNames(List<String> names, String tenantId) {
        List<ZoneProfile> found = new ArrayList<>();
        tenantZones(tenantId).stream().filter(zone -> names.contains(zone.getName())).forEach(found::add);
        return found;
    }

    /** The tenant's zones that have one of the ids. */
    public List<ZoneProfile> getZoneByIds(List<String> zoneIds, String tenantId) {
        List<ZoneProfile> found = new ArrayList<>();
        tenantZones(tenantId).stream().filter(zone -> zoneIds.contains(zone.getZoneId())).forEach(found::add);
        return found;
    }

    private List<ZoneProfile> tenantZones(String tenantId) {
        List<ZoneProfile> tenantZones = new ArrayList<>();
        for (String[] preset : PRESET) {
            tenantZones.add(new ZoneProfile(preset[0], preset[1]));
        }
        zones.forEach((key, zone) -> {
            if (key.equals(tenantId + "/" + zone.getZoneId())) {
                tenantZones.add(zone);
            }
        });
        return tenantZones;
    }
}
