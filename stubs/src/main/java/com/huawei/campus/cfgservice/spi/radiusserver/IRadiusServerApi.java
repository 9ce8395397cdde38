// Stand-in for a platform service or model of the host that the device-config handlers call.
package com.huawei.campus.cfgservice.spi.radiusserver;

import com.huawei.campus.cfgservice.spi.radiusserver.model.RadiusServerProfileEntity;
import com.huawei.campus.cfgservice.spi.radiusserver.model.TacacsServerProfileEntity;

public class IRadiusServerApi {
    private static IRadiusServerApi instance;


    public static IRadiusServerApi getInstance() {
        return instance;
    }

    public TacacsServerProfileEntity getTacacsServerList(String arg0, String arg1)
        throws com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException {
        return null;
    }

    public RadiusServerProfileEntity getById(String arg0, String arg1) {
        return null;
    }
}
