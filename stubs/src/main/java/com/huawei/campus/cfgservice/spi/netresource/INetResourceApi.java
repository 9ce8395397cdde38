// Stand-in for a platform service or model of the host that the device-config handlers call.
package com.huawei.campus.cfgservice.spi.netresource;

import com.huawei.campus.cfgservice.spi.netresource.model.OperatResultSpi;
import com.huawei.campus.cfgservice.spi.netresource.model.ResourceSpiParam;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;

public class INetResourceApi {
    private static final INetResourceApi INSTANCE = new INetResourceApi();



    public static INetResourceApi getInstance() {
        return INSTANCE;
    }

    private final java.util.Set<String> occupied = java.util.concurrent.ConcurrentHashMap.newKeySet();

    /** Takes the listed values of the pool at the attach point; refused when one of them is taken. */
    @SuppressWarnings("unchecked")
    public synchronized <R> R occupyResource(ResourceSpiParam arg0) throws BusinessException {
        OperatResultSpi result = new OperatResultSpi();
        result.setResult(arg0.entries().stream().noneMatch(occupied::contains));
        if (result.getResult()) {
            occupied.addAll(arg0.entries());
        }
        return (R) result;
    }

    public <R> R allocateResource(ResourceSpiParam arg0) throws BusinessException {
        return null;
    }

    @SuppressWarnings("unchecked")
    public <R> R releaseResource(ResourceSpiParam arg0) throws BusinessException {
        occupied.removeAll(arg0.entries());
        OperatResultSpi result = new OperatResultSpi();
        result.setResult(true);
        return (R) result;
    }
}
