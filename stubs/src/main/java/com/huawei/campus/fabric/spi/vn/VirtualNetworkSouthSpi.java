// Stand-in for the southbound virtual-network service's client: the virtual networks handed to it, kept in memory.
package com.huawei.campus.fabric.spi.vn;

import com.huawei.campus.virtualnetwork.client.model.VNDto;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class VirtualNetworkSouthSpi {
    static final Map<String, VNDto> NETWORKS = new ConcurrentHashMap<>();

    private VirtualNetworkSouthSpi() {
    }

    public static void createVirtualNetworkSouth(VNDto dto) throws BaseException {
        NETWORKS.put(dto.getId(), dto);
    }

    public static void deleteVirtualNetworkSouth(String vnId) throws BaseException {
        NETWORKS.remove(vnId);
    }
}
