// Stand-in for a platform service or model of the host that the device-config handlers call.
package com.huawei.campus.cfgservice.spi.netresource;

import com.huawei.campus.cfgservice.spi.netresource.model.AllocateResourceSpiResult;
import com.huawei.campus.cfgservice.spi.netresource.model.MultiValueSpi;
import com.huawei.campus.cfgservice.spi.netresource.model.OperatResultSpi;
import com.huawei.campus.cfgservice.spi.netresource.model.ResourceSpiParam;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;

import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

/**
 * The network resource service's number pools (OSPF process ids and areas, loopback numbers): the values taken at each
 * attach point, by occupation or allocation, until released.
 */
public class INetResourceApi {
    private static final INetResourceApi INSTANCE = new INetResourceApi();



    public static INetResourceApi getInstance() {
        return INSTANCE;
    }

    private final java.util.Set<String> occupied = java.util.concurrent.ConcurrentHashMap.newKeySet();

    /** The number pools by key, ranges "first-last" read once from configuration/netresource.properties. */
    private static final Properties POOLS = pools();

    /** Takes the listed values of the pool at the attach point; refused when one of them is taken. */
    @SuppressWarnings("unchecked")
    public synchronized <R> R occupyResource(ResourceSpiParam param) throws BusinessException {
        OperatResultSpi result = new OperatResultSpi();
        result.setResult(param.entries().stream().noneMatch(occupied::contains));
        if (result.getResult()) {
            occupied.addAll(param.entries());
        }
        return (R) result;
    }

    /**
     * Takes the lowest values of the key's number pool that are free at the attach point: none when the pool has too
     * few or no pool has the key. The pools are the ranges "first-last" by key in configuration/netresource.properties.
     */
    @SuppressWarnings("unchecked")
    public synchronized <R> R allocateResource(ResourceSpiParam param) throws BusinessException {
        List<MultiValueSpi> values = new ArrayList<>();
        int wanted = Math.max(param.getNum(), 1);
        long[] range = range(param.getKey());
        if (range != null) {
            for (long value = range[0]; value <= range[1] && values.size() < wanted; value++) {
                if (!occupied.contains(param.getKey() + "|" + param.getAttachPoint() + "|" + value)) {
                    MultiValueSpi free = new MultiValueSpi();
                    free.setValue(String.valueOf(value));
                    values.add(free);
                }
            }
        }
        AllocateResourceSpiResult result = new AllocateResourceSpiResult();
        if (values.size() == wanted) {
            param.setValueList(values);
            occupied.addAll(param.entries());
            result.setMultiValue(values);
        }
        return (R) result;
    }

    /** The key's number pool, {first, last}; null when no pool has the key. */
    public static long[] range(String key) {
        String range = POOLS.getProperty(String.valueOf(key));
        if (range == null) {
            return null;
        }
        String[] bounds = range.trim().split("-");
        return new long[] {Long.parseLong(bounds[0].trim()), Long.parseLong(bounds[1].trim())};
    }

    /** The number pools, ranges "first-last" by key, of configuration/netresource.properties (none when unreadable). */
    private static Properties pools() {
        Properties pools = new Properties();
        Path file = Paths.get(System.getProperty("user.dir"), "configuration", "netresource.properties");
        if (Files.isReadable(file)) {
            try (InputStream in = Files.newInputStream(file)) {
                pools.load(in);
            } catch (IOException e) {
                return new Properties();
            }
        }
        return pools;
    }

    @SuppressWarnings("unchecked")
    public <R> R releaseResource(ResourceSpiParam param) throws BusinessException {
        occupied.removeAll(param.entries());
        OperatResultSpi result = new OperatResultSpi();
        result.setResult(true);
        return (R) result;
    }
}
