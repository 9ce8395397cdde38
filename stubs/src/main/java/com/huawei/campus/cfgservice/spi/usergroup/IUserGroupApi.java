// Stand-in for a platform service or model of the host that the device-config handlers call.
package com.huawei.campus.cfgservice.spi.usergroup;

import java.util.List;

public class IUserGroupApi {
    private static final IUserGroupApi INSTANCE = new IUserGroupApi();



    public static IUserGroupApi getInstance() {
        return INSTANCE;
    }

    public void getUserGroupByIds(List<String> arg0) {
    }
}
