// Stand-in for the config framework host that runs the device-config handlers.
package com.huawei.campus.acm.configframework.revisecfg.model;

@lombok.Data
public class SendAllEntity implements java.io.Serializable {
    private String deviceId;

    private Boolean sendAll;
}
