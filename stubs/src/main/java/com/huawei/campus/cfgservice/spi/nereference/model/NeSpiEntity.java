// Stand-in for a platform service or model of the host that the device-config handlers call.
package com.huawei.campus.cfgservice.spi.nereference.model;

public class NeSpiEntity {

    public static final String ActionEnum = "ActionEnum";
}
