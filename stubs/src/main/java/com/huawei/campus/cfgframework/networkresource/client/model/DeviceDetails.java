// Stand-in for the config framework host that runs the device-config handlers.
package com.huawei.campus.cfgframework.networkresource.client.model;

public class DeviceDetails {

    public static final String ManageTypeEnum = "ManageTypeEnum";
}
