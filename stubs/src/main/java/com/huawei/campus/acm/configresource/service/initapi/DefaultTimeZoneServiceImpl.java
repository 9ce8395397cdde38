// Stand-in for the config-resource service's table of time zones (a host service): zones kept in memory as put in.
package com.huawei.campus.acm.configresource.service.initapi;

import com.huawei.campus.acm.configresource.service.model.defaulttimezones.DefaultTimeZonesDto;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.springframework.stereotype.Component;

@Component
public class DefaultTimeZoneServiceImpl implements IDefaultTimeZoneServiceApi {
    private final List<DefaultTimeZonesDto> zones = new CopyOnWriteArrayList<>();

    /** Adds a zone to the table. */
    public void putTimeZone(DefaultTimeZonesDto zone) {
        zones.add(zone);
    }

    @SuppressWarnings("unchecked")
    @Override
    public <R> R getDefaultTimeZones() {
        return (R) new ArrayList<>(zones);
    }
}
