// Stand-in for the config framework host that runs the device-config handlers.
package com.huawei.campus.acm.configstate.model;

public class StatusIdentify {

    public static final String OK = "OK";
}
