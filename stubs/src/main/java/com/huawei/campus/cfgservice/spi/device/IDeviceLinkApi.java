// Stand-in for a platform service or model of the host that the device-config handlers call.
package com.huawei.campus.cfgservice.spi.device;

import java.util.List;

public class IDeviceLinkApi {
    private static final IDeviceLinkApi INSTANCE = new IDeviceLinkApi();



    public static IDeviceLinkApi getInstance() {
        return INSTANCE;
    }

    public void getDeviceLinkByCenterEsn(List<String> arg0) {
    }
}
