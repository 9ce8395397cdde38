// Stand-in for a platform service or model of the host that the device-config handlers call.
package com.huawei.campus.cfgservice.spi.nereference.model;

public class NeUrlcategorySpiEntity {
    private String sourceId;
    private String sourceType;


    public void setSourceId(String arg0) {
        this.sourceId = arg0;
    }

    public void setSourceType(String arg0) {
        this.sourceType = arg0;
    }

    public String getSourceId() {
        return sourceId;
    }

    public String getSourceType() {
        return sourceType;
    }
}
