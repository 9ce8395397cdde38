// Stand-in for a platform service or model of the host that the device-config handlers call.
package com.huawei.campus.cfgservice.spi.nereference.model;

public class TrafficSpiEntity {
    private String id;
    private String neId;
    private String sourceId;
    private String sourceType;


    public void setNeId(String arg0) {
        this.neId = arg0;
    }

    public void setId(String arg0) {
        this.id = arg0;
    }

    public void setSourceId(String arg0) {
        this.sourceId = arg0;
    }

    public void setSourceType(String arg0) {
        this.sourceType = arg0;
    }

    private NeSpiEntity.ActionEnum action;

    public String getId() {
        return id;
    }

    public String getNeId() {
        return neId;
    }

    public String getSourceId() {
        return sourceId;
    }

    public String getSourceType() {
        return sourceType;
    }

    public void setAction(NeSpiEntity.ActionEnum action) {
        this.action = action;
    }
}
