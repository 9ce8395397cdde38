// Stand-in for a platform service or model of the host that the device-config handlers call.
package com.huawei.campus.cfgservice.spi.profile.appprofile.impl;

import com.huawei.campus.cfgservice.spi.profile.appprofile.model.FlowQueueProfileDto;

import java.util.List;

public class AppProfileServiceImpl {
    private static final AppProfileServiceImpl INSTANCE = new AppProfileServiceImpl();



    public static AppProfileServiceImpl getINSTANCE() {
        return INSTANCE;
    }

    public List<FlowQueueProfileDto> getFlowQueueProfilesByIds(String arg0, List<String> arg1) {
        return new java.util.ArrayList<>();
    }
}
