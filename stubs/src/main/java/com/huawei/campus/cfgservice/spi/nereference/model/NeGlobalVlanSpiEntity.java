// Stand-in for a platform service or model of the host that the device-config handlers call.
package com.huawei.campus.cfgservice.spi.nereference.model;

public class NeGlobalVlanSpiEntity extends NeSpiEntity {
    private String neId;


    public void setNeId(String arg0) {
        this.neId = arg0;
    }
}
