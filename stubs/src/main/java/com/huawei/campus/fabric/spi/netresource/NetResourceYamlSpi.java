// Stand-in for the network-resource service client: keeps each pool's occupied values (VLANs, VNIs...) in memory.
package com.huawei.campus.fabric.spi.netresource;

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
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class NetResourceYamlSpi {
    /** pool (oid/key) -> occupied value -> consumer */
    private static final Map<String, Map<String, String>> POOLS = new ConcurrentHashMap<>();

    private static final long MAX_VALUE = 16777215L;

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

    public static synchronized AllocateResourceResult allocateResource(AllocateResourceParam input)
        throws BusinessException {
        Map<String, String> pool = pool(input.getOid(), input.getKey());
        int num = input.getNum() == null ? 1 : input.getNum();
        List<MultiValue> values = new ArrayList<>();
        for (long value = 1; values.size() < num && value < Integer.MAX_VALUE; value++) {
            if (!pool.containsKey(String.valueOf(value))) {
                pool.put(String.valueOf(value), String.valueOf(input.getConsumer()));
                values.add(new MultiValue().value(String.valueOf(value)));
            }
        }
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

    /** The free values of a pool, as segments between the occupied ones (values 1 to 16777215). */
    public static synchronized QueryAvailableResourcesResult queryAvailableResource(QueryAvailableResourcesParam input) {
        List<Long> used = new ArrayList<>();
        for (String value : pool(input.getOid(), input.getKey()).keySet()) {
            try {
                used.add(Long.parseLong(value));
            } catch (NumberFormatException e) {
                continue;
            }
        }
        Collections.sort(used);
        List<ResourceSegmentList> free = new ArrayList<>();
        long next = 1;
        for (long value : used) {
            if (value > next) {
                free.add(segment(next, value - 1));
            }
            next = Math.max(next, value + 1);
        }
        if (next <= MAX_VALUE) {
            free.add(segment(next, MAX_VALUE));
        }
        QueryAvailableResourcesResult result = new QueryAvailableResourcesResult();
        result.setResourceSegmentList(free);
        return result;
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
