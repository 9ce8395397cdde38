// Stand-in for a platform service or model of the host that the device-config handlers call.
package com.huawei.campus.cfgservice.profile.common.dmq;

public class CustomAppProfileMsg {

    public static class CustomAppProfileInfo {
    }



    public static class OperType {
    }

    public static final String OperType = "OperType";
}
