// Stand-in for the NE fabric service's client that reads a loopback from a device: the devices are not here, so none is read.
package com.huawei.campus.fabric.spi.nefabric;

import com.huawei.campus.southboundservice.nefabric.client.model.GetLoopbackParam;
import com.huawei.campus.southboundservice.nefabric.client.model.LoopbackInfoDto;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

public final class NeFabricMgrServiceSpi {
    private NeFabricMgrServiceSpi() {
    }

    public static LoopbackInfoDto getLoopbackIp(GetLoopbackParam param) throws BaseException {
        return null;
    }
}
