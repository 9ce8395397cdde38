// Stand-in for a platform service or model of the host that the device-config handlers call.
package com.huawei.campus.cfgservice.spi.nereference.model;

public class NeSpiEntity {

    /** What a reference change does. */
    public enum ActionEnum {
        ADD, DEL
    }
}
