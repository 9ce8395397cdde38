// Stand-in for a platform service or model of the host that the device-config handlers call.
package com.huawei.campus.cfgservice.spi.resource.ipv4pool;

import com.huawei.campus.cfgservice.spi.resource.ipv4pool.model.Ipv4poolInfoEntity;
import com.huawei.campus.cfgservice.spi.resource.ipv4pool.model.Ipv4poolrelParams;
import com.huawei.campus.common.util.ip.Ipv4AddressUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The resource service's IPv4 address pools: the pools created in it (each a network handed out in segments of the
 * pool's mask length, lowest free segment first), the consumer that holds each segment, and the relations saved
 * between a pool and the object that uses an address of it.
 */
public class IResourceIpv4Pool {
    private static final IResourceIpv4Pool INSTANCE = new IResourceIpv4Pool();

    private final Map<String, Ipv4poolInfoEntity> pools = new ConcurrentHashMap<>();

    /** Of each pool, its taken segments (as numbers) and their consumers. */
    private final Map<String, Map<Long, String>> taken = new ConcurrentHashMap<>();

    private final Map<String, Ipv4poolrelParams> relations = new ConcurrentHashMap<>();

    public static IResourceIpv4Pool getInstance() {
        return INSTANCE;
    }

    /** A pool created in the resource service. */
    public void putIpv4pool(Ipv4poolInfoEntity pool) {
        pools.put(pool.<String>getTemplateId(), pool);
    }

    /** Takes the pool's lowest free segments for the consumer: none when the pool is unknown or has too few. */
    public synchronized List<String> allocateResource(String poolId, String consumer, long num) {
        List<String> values = new ArrayList<>();
        Ipv4poolInfoEntity pool = poolId == null ? null : pools.get(poolId);
        if (pool == null) {
            return values;
        }
        String[] network = pool.getNetwork().split("/");
        long size = 1L << (32 - pool.<Integer>getMask());
        long first = Ipv4AddressUtil.ip2Long(network[0]);
        long end = first + (1L << (32 - Integer.parseInt(network[1])));
        Map<Long, String> held = taken.computeIfAbsent(poolId, id -> new TreeMap<>());
        List<Long> free = new ArrayList<>();
        for (long segment = first; segment + size <= end && free.size() < num; segment += size) {
            if (!held.containsKey(segment)) {
                free.add(segment);
            }
        }
        if (free.size() < num) {
            return values;
        }
        for (long segment : free) {
            held.put(segment, consumer);
            values.add(Ipv4AddressUtil.long2Ip(segment));
        }
        return values;
    }

    /** Frees the segments of the values (segment or address in it) that the consumer holds. */
    public synchronized void releaseResource(String poolId, List<String> values, String consumer) {
        Ipv4poolInfoEntity pool = poolId == null ? null : pools.get(poolId);
        Map<Long, String> held = poolId == null ? null : taken.get(poolId);
        if (pool == null || held == null || values == null) {
            return;
        }
        long size = 1L << (32 - pool.<Integer>getMask());
        for (String value : values) {
            long segment = Ipv4AddressUtil.ip2Long(value) / size * size;
            if (Objects.equals(consumer, held.get(segment))) {
                held.remove(segment);
            }
        }
    }

    /** Drops the relations saved between the pool and the object. */
    public void deleteIpv4poolrelInfo(String poolId, String objectId)
        throws com.huawei.ncecommon.exceptionconvert.exception.BaseException {
        relations.values().removeIf(relation -> Objects.equals(poolId, relation.getTemplateId())
            && Objects.equals(objectId, relation.getObjectId()));
    }

    /** The pool of the id, or null. */
    public Ipv4poolInfoEntity queryIpv4poolInfo(String poolId) {
        return poolId == null ? null : pools.get(poolId);
    }

    /** Keeps a relation between a pool and the object using an address of it. */
    public void saveIpv4poolrelInfo(Ipv4poolrelParams relation) {
        relations.put(relation.getId(), relation);
    }

    /** Frees the given segments that the consumer holds, as releaseResource does. */
    public void releaseResourceByMask(String poolId, String consumer, Integer maskLength, List<String> values)
        throws com.huawei.ncecommon.exceptionconvert.exception.BaseException {
        releaseResource(poolId, values, consumer);
    }
}
