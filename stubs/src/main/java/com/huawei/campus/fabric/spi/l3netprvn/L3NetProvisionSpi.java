// Stand-in for the L3 (underlay route) provisioning service's client: keeps each tenant's interconnection in memory,
// gives its routed devices loopbacks from the pools and releases them when a route drops the devices.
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
import com.huawei.campus.netresource.serviceapi.client.model.ReleaseResourceParam;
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

    private static final String LOOPBACK_NUMBER_KEY = "netresource/common/Loopback";

    /** tenant id -> device id -> the loopback (number and address) given to it when a route first named it */
    private static final Map<String, Map<String, LoopbackDto>> LOOPBACKS = new ConcurrentHashMap<>();

    private L3NetProvisionSpi() {
    }

    public static void deployL3Route(String tenantId, IntrcnntDto input) throws BaseException {
        allocateLoopbacks(tenantId, input);
        ROUTES.put(tenantId, input);
    }

    public static void updateL3Route(String tenantId, IntrcnntDto input) throws BaseException {
        allocateLoopbacks(tenantId, input);
        ROUTES.put(tenantId, input);
    }

    /**
     * Each routed device gets a loopback number of its own and an address from the request's loopback pool; a refused
     * request gives back what it took, so it leaves every device as it found it.
     */
    private static synchronized void allocateLoopbacks(String tenantId, IntrcnntDto input) throws BaseException {
        ResourceDto pools = input.getResource();
        Map<String, LoopbackDto> loopbacks = LOOPBACKS.computeIfAbsent(String.valueOf(tenantId),
            tenant -> new ConcurrentHashMap<>());
        List<LoopbackDto> taken = new ArrayList<>();
        try {
            for (String deviceId : input.getDeviceIds() == null ? Collections.<String>emptyList()
                : input.getDeviceIds()) {
                if (pools == null || loopbacks.containsKey(deviceId)) {
                    continue;
                }
                OccupyResourceParam address = new OccupyResourceParam();
                address.setKey(pools.getLoopbackKey());
                address.setOid(pools.getLoopbackOid());
                address.setConsumer(deviceId);
                address.setMultiValue(Collections.singletonList(new MultiValue().value(freeAddress(pools))));
                NetResourceYamlSpi.occupyResource(address);
                LoopbackDto loopback = new LoopbackDto();
                loopback.setDeviceId(deviceId);
                loopback.setLoopbackIp(address.getMultiValue().get(0).getValue());
                taken.add(loopback);
                AllocateResourceParam number = new AllocateResourceParam();
                number.setKey(LOOPBACK_NUMBER_KEY);
                number.setOid(deviceId);
                number.setNum(1);
                number.setConsumer(deviceId);
                loopback.setLoopbackNum(Integer.valueOf(
                    NetResourceYamlSpi.allocateResource(number).getMultiValue().get(0).getValue()));
                loopbacks.put(deviceId, loopback);
            }
        } catch (BaseException e) {
            for (LoopbackDto loopback : taken) {
                loopbacks.remove(loopback.getDeviceId());
                release(pools.getLoopbackKey(), pools.getLoopbackOid(), loopback.getDeviceId(),
                    loopback.getLoopbackIp());
                release(LOOPBACK_NUMBER_KEY, loopback.getDeviceId(), loopback.getDeviceId(),
                    String.valueOf(loopback.getLoopbackNum()));
            }
            throw e;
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

    /** Drops the devices and sites from the tenant's route and releases each device's loopback address and number. */
    public static synchronized void deleteL3Route(String tenantId, IntrcnntDto input) throws BaseException {
        Map<String, LoopbackDto> loopbacks = LOOPBACKS.getOrDefault(String.valueOf(tenantId), Collections.emptyMap());
        for (String deviceId : input.getDeviceIds() == null ? Collections.<String>emptyList() : input.getDeviceIds()) {
            LoopbackDto loopback = loopbacks.remove(deviceId);
            if (loopback == null) {
                continue;
            }
            if (input.getResource() != null) {
                release(input.getResource().getLoopbackKey(), input.getResource().getLoopbackOid(), deviceId,
                    loopback.getLoopbackIp());
            }
            release(LOOPBACK_NUMBER_KEY, deviceId, deviceId, String.valueOf(loopback.getLoopbackNum()));
        }
        IntrcnntDto route = ROUTES.get(tenantId);
        if (route != null && route.getDeviceIds() != null && input.getDeviceIds() != null) {
            route.getDeviceIds().removeAll(input.getDeviceIds());
        }
        if (route != null && route.getSiteIds() != null && input.getSiteIds() != null) {
            route.getSiteIds().removeAll(input.getSiteIds());
        }
    }

    private static void release(String key, String oid, String consumer, String value) {
        ReleaseResourceParam release = new ReleaseResourceParam();
        release.setKey(key);
        release.setOid(oid);
        release.setConsumer(consumer);
        release.setMultiValue(Collections.singletonList(new MultiValue().value(value)));
        NetResourceYamlSpi.releaseResource(release);
    }

    public static void deleteL3Link(String tenantId, LinkDto input) throws BaseException {
        DELETED_LINKS.add(input);
    }

    /** The links the service was asked to take out of the underlay routes. */
    public static List<LinkDto> getDeletedLinks() {
        return DELETED_LINKS;
    }

    /** Loopbacks the service allocated on the tenant's devices (comma-separated ids); any tenant's when none is named. */
    public static LoopbackDtos queryLoopback(String tenantId, String deviceIds) throws BaseException {
        LoopbackDtos loopbacks = new LoopbackDtos();
        loopbacks.setLoopbacks(new ArrayList<>());
        for (Map.Entry<String, Map<String, LoopbackDto>> tenant : LOOPBACKS.entrySet()) {
            if (tenantId == null || tenantId.equals(tenant.getKey())) {
                Arrays.stream(deviceIds.split(",")).map(tenant.getValue()::get).filter(loopback -> loopback != null)
                    .forEach(loopbacks.getLoopbacks()::add);
            }
        }
        return loopbacks;
    }
}
