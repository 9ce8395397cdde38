// Stand-in for the L3 (underlay route) provisioning service's client: keeps each tenant's interconnection in memory.
package com.huawei.campus.fabric.spi.l3netprvn;

import com.huawei.campus.l3netservice.prvn.northbound.client.model.IntrcnntDto;
import com.huawei.campus.l3netservice.prvn.northbound.client.model.LinkDto;
import com.huawei.campus.l3netservice.prvn.northbound.client.model.LoopbackDtos;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class L3NetProvisionSpi {
    private static final Map<String, IntrcnntDto> ROUTES = new ConcurrentHashMap<>();

    private static final List<LinkDto> DELETED_LINKS = new CopyOnWriteArrayList<>();

    private L3NetProvisionSpi() {
    }

    public static void deployL3Route(String tenantId, IntrcnntDto input) throws BaseException {
        ROUTES.put(tenantId, input);
    }

    public static void updateL3Route(String tenantId, IntrcnntDto input) throws BaseException {
        ROUTES.put(tenantId, input);
    }

    public static void deleteL3Route(String tenantId, IntrcnntDto input) throws BaseException {
        IntrcnntDto route = ROUTES.get(tenantId);
        if (route != null && route.getDeviceIds() != null && input.getDeviceIds() != null) {
            route.getDeviceIds().removeAll(input.getDeviceIds());
        }
        if (route != null && route.getSiteIds() != null && input.getSiteIds() != null) {
            route.getSiteIds().removeAll(input.getSiteIds());
        }
    }

    public static void deleteL3Link(String tenantId, LinkDto input) throws BaseException {
        DELETED_LINKS.add(input);
    }

    /** Loopbacks the service allocated on the devices (comma-separated ids); it allocates none here. */
    public static LoopbackDtos queryLoopback(String tenantId, String deviceIds) throws BaseException {
        LoopbackDtos loopbacks = new LoopbackDtos();
        loopbacks.setLoopbacks(new ArrayList<>());
        return loopbacks;
    }
}
