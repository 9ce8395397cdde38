// Stand-in for a platform service or model of the host that the device-config handlers call.
package com.huawei.campus.cfgservice.spi.netresource;

import com.huawei.campus.cfgservice.spi.netresource.model.ResourceSpiParam;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;

public class INetResourceApi {
    private static final INetResourceApi INSTANCE = new INetResourceApi();



    public static INetResourceApi getInstance() {
        return INSTANCE;
    }

    public <R> R occupyResource(ResourceSpiParam arg0) throws BusinessException {
        return null;
    }

    public <R> R allocateResource(ResourceSpiParam arg0) throws BusinessException {
        return null;
    }

    public <R> R releaseResource(ResourceSpiParam arg0) throws BusinessException {
        return null;
    }
}
