// Stand-in for a platform service or model of the host that the device-config handlers call.
package com.huawei.campus.cfgservice.spi.profile.service.impl;

public class ProfileServiceImpl {
    private static final ProfileServiceImpl INSTANCE = new ProfileServiceImpl();



    public static Object getINSTANCE() {
        return INSTANCE;
    }
}
