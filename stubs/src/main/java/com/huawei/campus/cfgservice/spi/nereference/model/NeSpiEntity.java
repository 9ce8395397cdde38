// Stand-in for a platform service or model of the host that the device-config handlers call.
package com.huawei.campus.cfgservice.spi.nereference.model;

@lombok.Data
public class NeSpiEntity {
    private String neId;

    private String sourceType;

    private String sourceId;

    private ActionEnum action;

    /** What a reference change does. */
    public enum ActionEnum {
        ADD, DEL
    }
}
