// Stand-in for a platform service or model of the host that the device-config handlers call.
package com.huawei.campus.cfgservice.sa.inner.api.client.model;

public class AppSuperClassListDto {
    private boolean appSuperClassList;


    public boolean getAppSuperClassList() {
        return appSuperClassList;
    }
}
