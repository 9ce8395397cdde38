// Stand-in for a platform service or model of the host that the device-config handlers call.
package com.huawei.campus.cfgservice.sa.inner.api.client.model;

public class AppSuperClassListDto {
    private java.util.List<AppSuperClassDto> appSuperClassList;


    public java.util.List<AppSuperClassDto> getAppSuperClassList() {
        return appSuperClassList;
    }

    public void setAppSuperClassList(java.util.List<AppSuperClassDto> appSuperClassList) {
        this.appSuperClassList = appSuperClassList;
    }
}
