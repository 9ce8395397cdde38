// Stand-in for a platform service or model of the host that the device-config handlers call.
package com.huawei.campus.cfgservice.spi.profile.zone;

public class IZoneProfileApi {
    private static final IZoneProfileApi INSTANCE = new IZoneProfileApi();



    public static Object getINSTANCE() {
        return INSTANCE;
    }
}
