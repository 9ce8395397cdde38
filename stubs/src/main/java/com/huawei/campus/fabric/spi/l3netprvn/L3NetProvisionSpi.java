// Stand-in for the L3 (underlay route) provisioning service's client: keeps each tenant's interconnection in memory and gives routed devices loopbacks from the pools.
package com.huawei.campus.fabric.spi.l3netprvn;

import com.huawei.campus.fabric.spi.netresource.NetResourceYamlSpi;
import com.huawei.campus.l3netservice.prvn.northbound.client.model.IntrcnntDto;
import com.huawei.campus.l3netservice.prvn.northbound.client.model.LinkDto;
import com.huawei.campus.l3netservice.prvn.northbound.client.model.LoopbackDto;
import com.huawei.campus.l3netservice.prvn.northbound.client.model.LoopbackDtos;
import com.huawei.campus.l3netservice.prvn.northbound.client.model.ResourceDto;
import com.huawei.campus.netresource.serviceapi.client.model.AllocateResourceParam;
import com.huawei.campus.netresource.serviceapi.client.model.MultiValue;
import com.huawei.campus.netresource.serviceapi.client.model.OccupyResourceParam;
import com.huawei.campus.netresource.serviceapi.client.model.PoolSegmentCapacity;
import com.huawei.campus.netresource.serviceapi.client.model.QueryPoolParam;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class L3NetProvisionSpi {
    private static final Map<String, IntrcnntDto> ROUTES = new ConcurrentHashMap<>();

    private static final List<LinkDto> DELETED_LINKS = new CopyOnWriteArrayList<>();

    /** device id -> the loopback (number and address) given to it when a route first named it */
    private static final Map<String, LoopbackDto> LOOPBACKS = new ConcurrentHashMap<>();

    private L3NetProvisionSpi() {
    }

    public static void deployL3Route(String tenantId, IntrcnntDto input) throws BaseException {
        allocateLoopbacks(input);
        ROUTES.put(tenantId, input);
    }

    public static void updateL3Route(String tenantId, IntrcnntDto input) throws BaseException {
        allocateLoopbacks(input);
        ROUTES.put(tenantId, input);
    }

    /** Each routed device gets a loopback number of its own and an address from the request's loopback pool. */
    private static synchronized void allocateLoopbacks(IntrcnntDto input) throws BaseException {
        ResourceDto pools = input.getResource();
        for (String deviceId : input.getDeviceIds() == null ? Collections.<String>emptyList() : input.getDeviceIds()) {
            if (pools == null || LOOPBACKS.containsKey(deviceId)) {
                continue;
            }
            OccupyResourceParam address = new OccupyResourceParam();
            address.setKey(pools.getLoopbackKey());
            address.setOid(pools.getLoopbackOid());
            address.setConsumer(deviceId);
            address.setMultiValue(Collections.singletonList(new MultiValue().value(freeAddress(pools))));
            NetResourceYamlSpi.occupyResource(address);
            AllocateResourceParam number = new AllocateResourceParam();
            number.setKey("netresource/common/Loopback");
            number.setOid(deviceId);
            number.setNum(1);
            number.setConsumer(deviceId);
            LoopbackDto loopback = new LoopbackDto();
            loopback.setDeviceId(deviceId);
            loopback.setLoopbackIp(address.getMultiValue().get(0).getValue());
            loopback.setLoopbackNum(Integer.valueOf(
                NetResourceYamlSpi.allocateResource(number).getMultiValue().get(0).getValue()));
            LOOPBACKS.put(deviceId, loopback);
        }
    }

    private static String freeAddress(ResourceDto pools) throws BaseException {
        QueryPoolParam query = new QueryPoolParam();
        query.setKey(pools.getLoopbackKey());
        query.setOid(pools.getLoopbackOid());
        Map<String, String> used = NetResourceYamlSpi.occupied(pools.getLoopbackOid(), pools.getLoopbackKey());
        for (PoolSegmentCapacity segment : NetResourceYamlSpi.queryPool(query).getPoolSegmentCapacity()) {
            for (long ip = toLong(segment.getBegin()); ip <= toLong(segment.getEnd()); ip++) {
                String address = (ip >> 24 & 255) + "." + (ip >> 16 & 255) + "." + (ip >> 8 & 255) + "." + (ip & 255);
                if (!used.containsKey(address)) {
                    return address;
                }
            }
        }
        throw new BusinessException("publicinfocode.internal.err.0x00c80018");
    }

    private static long toLong(String ip) {
        long value = 0;
        for (String part : ip.split("\\.")) {
            value = value * 256 + Integer.parseInt(part);
        }
        return value;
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

    /** The links the service was asked to take out of the underlay routes. */
    public static List<LinkDto> getDeletedLinks() {
        return DELETED_LINKS;
    }

    /** Loopbacks the service allocated on the devices (comma-separated ids). */
    public static LoopbackDtos queryLoopback(String tenantId, String deviceIds) throws BaseException {
        LoopbackDtos loopbacks = new LoopbackDtos();
        loopbacks.setLoopbacks(new ArrayList<>());
        Arrays.stream(deviceIds.split(",")).map(LOOPBACKS::get).filter(loopback -> loopback != null)
            .forEach(loopbacks.getLoopbacks()::add);
        return loopbacks;
    }
}
