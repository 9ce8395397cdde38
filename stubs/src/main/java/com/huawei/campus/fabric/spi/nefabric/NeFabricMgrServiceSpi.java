// Stand-in for the NE fabric service's client that reads a loopback from a device: the loopbacks that the L3
// provisioning service set up on the device (L3NetProvisionSpi), each a host address.
package com.huawei.campus.fabric.spi.nefabric;

import com.huawei.campus.fabric.spi.l3netprvn.L3NetProvisionSpi;
import com.huawei.campus.l3netservice.prvn.northbound.client.model.LoopbackDto;
import com.huawei.campus.southboundservice.nefabric.client.model.GetLoopbackParam;
import com.huawei.campus.southboundservice.nefabric.client.model.LoopbackInfoDto;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

public final class NeFabricMgrServiceSpi {
    private static final String LOOPBACK = "LoopBack";

    private static final String HOST_MASK = "255.255.255.255";

    private NeFabricMgrServiceSpi() {
    }

    /** The device's loopback of the given name (e.g. LoopBack0), or null when the device has none of that name. */
    public static LoopbackInfoDto getLoopbackIp(GetLoopbackParam param) throws BaseException {
        if (param.getNeId() == null) {
            return null;
        }
        for (LoopbackDto loopback : L3NetProvisionSpi.queryLoopback(null, param.getNeId()).getLoopbacks()) {
            if ((LOOPBACK + loopback.getLoopbackNum()).equalsIgnoreCase(param.getLoopbackName())) {
                LoopbackInfoDto info = new LoopbackInfoDto();
                info.setLoopbackIp(loopback.getLoopbackIp());
                info.setLoopbackMask(HOST_MASK);
                return info;
            }
        }
        return null;
    }
}
