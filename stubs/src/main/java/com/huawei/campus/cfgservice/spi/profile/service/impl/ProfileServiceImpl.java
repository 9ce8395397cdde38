// Stand-in for a platform service or model of the host that the device-config handlers call.
package com.huawei.campus.cfgservice.spi.profile.service.impl;

public class ProfileServiceImpl {
    private static final ProfileServiceImpl INSTANCE = new ProfileServiceImpl();



    public static ProfileServiceImpl getINSTANCE() {
        return INSTANCE;
    }

    public java.util.List<com.huawei.campus.cfgservice.spi.profile.service.model.CustomAppInfoDto> getCustomAppsByIds(
        java.util.List<String> ids, String tenantId) throws com.huawei.campus.security.exception.FrameworkException,
        com.huawei.bsp.remoteservice.exception.ServiceException {
        return new java.util.ArrayList<>();
    }
}
