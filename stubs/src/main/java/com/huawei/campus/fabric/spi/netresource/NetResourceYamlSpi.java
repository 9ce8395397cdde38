// Stand-in for the network-resource service client: keeps each pool's segments and occupied values (VLANs, VNIs...)
// in memory; a pool given no segments has its key's preset range in configuration/netresource.properties.
package com.huawei.campus.fabric.spi.netresource;

import com.huawei.campus.cfgservice.spi.netresource.INetResourceApi;
import com.huawei.campus.netresource.serviceapi.client.model.AllocateResourceParam;
import com.huawei.campus.netresource.serviceapi.client.model.AllocateResourceResult;
import com.huawei.campus.netresource.serviceapi.client.model.MultiValue;
import com.huawei.campus.netresource.serviceapi.client.model.CreatePoolParam;
import com.huawei.campus.netresource.serviceapi.client.model.DeletePoolParam;
import com.huawei.campus.netresource.serviceapi.client.model.GetPoolInfoByPoolKeyParam;
import com.huawei.campus.netresource.serviceapi.client.model.GetPoolInfoResult;
import com.huawei.campus.netresource.serviceapi.client.model.PoolInfomation;
import com.huawei.campus.netresource.serviceapi.client.model.PoolSegmentCapacity;
import com.huawei.campus.netresource.serviceapi.client.model.QueryPoolParam;
import com.huawei.campus.netresource.serviceapi.client.model.QueryPoolResult;
import com.huawei.campus.netresource.serviceapi.client.model.OccupyResourceParam;
import com.huawei.campus.netresource.serviceapi.client.model.QueryAvailableResourcesParam;
import com.huawei.campus.netresource.serviceapi.client.model.QueryAvailableResourcesResult;
import com.huawei.campus.netresource.serviceapi.client.model.OccupyResourceSegmentParam;
import com.huawei.campus.netresource.serviceapi.client.model.ReleaseResourceParam;
import com.huawei.campus.netresource.serviceapi.client.model.ReleaseResourceSegmentParam;
import com.huawei.campus.netresource.serviceapi.client.model.ResourceSegmentList;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class NetResourceYamlSpi {
    /** pool (oid/key) -> occupied value -> consumer */
    private static final Map<String, Map<String, String>> POOLS = new ConcurrentHashMap<>();

    private NetResourceYamlSpi() {
    }

    /** The values occupied in a pool, with their consumers. */
    public static Map<String, String> occupied(String oid, String key) {
        return pool(oid, key);
    }

    public static synchronized void occupyResource(OccupyResourceParam input) throws BusinessException {
        List<String> values = new ArrayList<>();
        input.getMultiValue().forEach(val -> values.add(val.getValue()));
        occupy(pool(input.getOid(), input.getKey()), input.getConsumer(), values);
    }

    public static synchronized void occupyResourceSegment(OccupyResourceSegmentParam input)
        throws BusinessException {
        occupy(pool(input.getOid(), input.getKey()), input.getConsumer(), range(input.getBegin(), input.getEnd()));
    }

    /** Takes the lowest free values of the pool; none, and refused, when fewer than asked are free. */
    public static synchronized AllocateResourceResult allocateResource(AllocateResourceParam input)
        throws BusinessException {
        Map<String, String> pool = pool(input.getOid(), input.getKey());
        int num = input.getNum() == null ? 1 : input.getNum();
        List<MultiValue> values = new ArrayList<>();
        for (long[] segment : free(input.getOid(), input.getKey())) {
            for (long value = segment[0]; value <= segment[1] && values.size() < num; value++) {
                values.add(new MultiValue().value(String.valueOf(value)));
            }
        }
        if (values.size() < num) {
            throw new BusinessException("publicinfocode.req.res.failed.0x00c80015");
        }
        values.forEach(value -> pool.put(value.getValue(), String.valueOf(input.getConsumer())));
        AllocateResourceResult result = new AllocateResourceResult();
        result.setMultiValue(values);
        return result;
    }

    public static synchronized void releaseResource(ReleaseResourceParam input) {
        Map<String, String> pool = pool(input.getOid(), input.getKey());
        if (input.getMultiValue() == null) {
            pool.values().removeIf(consumer -> consumer.equals(String.valueOf(input.getConsumer())));
            return;
        }
        input.getMultiValue().forEach(val -> pool.remove(val.getValue(), String.valueOf(input.getConsumer())));
    }

    public static synchronized void releaseResourceSegment(ReleaseResourceSegmentParam input)
        throws BusinessException {
        Map<String, String> pool = pool(input.getOid(), input.getKey());
        range(input.getBegin(), input.getEnd()).forEach(value -> pool.remove(value, String.valueOf(input.getConsumer())));
    }

    /** The free values of a pool, as segments of the pool's own segments between the occupied values. */
    public static synchronized QueryAvailableResourcesResult queryAvailableResource(QueryAvailableResourcesParam input) {
        List<ResourceSegmentList> free = new ArrayList<>();
        free(input.getOid(), input.getKey()).forEach(range -> free.add(segment(range[0], range[1])));
        QueryAvailableResourcesResult result = new QueryAvailableResourcesResult();
        result.setResourceSegmentList(free);
        return result;
    }

    private static List<long[]> free(String oid, String key) {
        List<Long> used = new ArrayList<>();
        for (String value : pool(oid, key).keySet()) {
            try {
                used.add(Long.parseLong(value));
            } catch (NumberFormatException e) {
                continue;
            }
        }
        Collections.sort(used);
        List<long[]> free = new ArrayList<>();
        for (long[] segment : segments(oid, key)) {
            long next = segment[0];
            for (long value : used) {
                if (value >= next && value <= segment[1]) {
                    if (value > next) {
                        free.add(new long[] {next, value - 1});
                    }
                    next = value + 1;
                }
            }
            if (next <= segment[1]) {
                free.add(new long[] {next, segment[1]});
            }
        }
        return free;
    }

    /** The numeric segments createPool keeps for the pool, merged where they overlap; else the key's preset range. */
    private static List<long[]> segments(String oid, String key) {
        List<PoolSegmentCapacity> kept =
            INSTANCES.getOrDefault(key, Collections.emptyMap()).getOrDefault(oid, Collections.emptyList());
        List<long[]> segments = new ArrayList<>();
        long[] preset = INetResourceApi.range(key);
        if (kept.isEmpty() && preset != null) {
            segments.add(preset);
        }
        for (PoolSegmentCapacity segment : kept) {
            try {
                segments.add(new long[] {Long.parseLong(segment.getBegin()), Long.parseLong(segment.getEnd())});
            } catch (NumberFormatException e) {
                continue;
            }
        }
        segments.sort(Comparator.comparingLong(segment -> segment[0]));
        List<long[]> merged = new ArrayList<>();
        for (long[] segment : segments) {
            long[] last = merged.isEmpty() ? null : merged.get(merged.size() - 1);
            if (last != null && segment[0] <= last[1] + 1) {
                last[1] = Math.max(last[1], segment[1]);
            } else {
                merged.add(segment);
            }
        }
        return merged;
    }

    private static ResourceSegmentList segment(long begin, long end) {
        ResourceSegmentList segment = new ResourceSegmentList();
        segment.setBegin(String.valueOf(begin));
        segment.setEnd(String.valueOf(end));
        return segment;
    }

    private static void occupy(Map<String, String> pool, String consumer, List<String> values)
        throws BusinessException {
        String owner = String.valueOf(consumer);
        for (String value : values) {
            String holder = pool.get(value);
            if (holder != null && !holder.equals(owner)) {
                throw new BusinessException("publicinfocode.resource.occupied.0x00c80018", value);
            }
        }
        values.forEach(value -> pool.put(value, owner));
    }

    private static List<String> range(String begin, String end) throws BusinessException {
        List<String> values = new ArrayList<>();
        try {
            for (long value = Long.parseLong(begin); value <= Long.parseLong(end); value++) {
                values.add(String.valueOf(value));
            }
        } catch (NumberFormatException e) {
            throw new BusinessException("publicinfocode.internal.err.0x00c80018", e);
        }
        return values;
    }

    private static Map<String, String> pool(String oid, String key) {
        return POOLS.computeIfAbsent(oid + "/" + key, k -> new ConcurrentHashMap<>());
    }

    /** pool key -> instance (oid) -> its segments */
    private static final Map<String, Map<String, List<PoolSegmentCapacity>>> INSTANCES = new ConcurrentHashMap<>();

    public static void createPool(CreatePoolParam input) throws BusinessException {
        INSTANCES.computeIfAbsent(input.getKey(), k -> new ConcurrentHashMap<>())
            .computeIfAbsent(input.getOid(), k -> new ArrayList<>()).addAll(input.getPoolSegmentCapacity());
    }

    public static void deletePool(DeletePoolParam input) throws BusinessException {
        INSTANCES.getOrDefault(input.getKey(), new ConcurrentHashMap<>()).remove(input.getOid());
    }

    public static QueryPoolResult queryPool(QueryPoolParam input) throws BusinessException {
        QueryPoolResult result = new QueryPoolResult();
        result.setPoolSegmentCapacity(new ArrayList<>(
            INSTANCES.getOrDefault(input.getKey(), new ConcurrentHashMap<>()).getOrDefault(input.getOid(),
                new ArrayList<>())));
        return result;
    }

    public static GetPoolInfoResult queryResPoolInfos(GetPoolInfoByPoolKeyParam input) throws BusinessException {
        List<PoolInfomation> pools = new ArrayList<>();
        for (String key : input.getPoolKeys()) {
            INSTANCES.getOrDefault(key, new ConcurrentHashMap<>()).keySet().forEach(oid -> {
                PoolInfomation pool = new PoolInfomation();
                pool.setKey(key);
                pool.setOid(oid);
                pools.add(pool);
            });
        }
        GetPoolInfoResult result = new GetPoolInfoResult();
        result.setPoolInfos(pools);
        return result;
    }
}
