// Stand-in for a platform service or model of the host that the device-config handlers call.
package com.huawei.campus.cfgservice.spi.profile.appprofile.impl;

import java.util.List;

public class AppProfileServiceImpl {
    private static final AppProfileServiceImpl INSTANCE = new AppProfileServiceImpl();



    public static AppProfileServiceImpl getINSTANCE() {
        return INSTANCE;
    }

    public void getFlowQueueProfilesByIds(String arg0, List<String> arg1) {
    }
}
