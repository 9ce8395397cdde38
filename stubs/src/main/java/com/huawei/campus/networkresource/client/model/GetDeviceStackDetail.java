// Stand-in for a platform service or model of the host that the device-config handlers call.
package com.huawei.campus.networkresource.client.model;

public class GetDeviceStackDetail {

    public static final String ManageTypeEnum = "ManageTypeEnum";
}
