// Stand-in for a platform service or model of the host that the device-config handlers call.
package com.huawei.campus.cfgservice.spi.nereference.model;

public class TrafficSpiEntity {
    private String id;
    private String neId;
    private String sourceId;
    private String sourceType;


    public void setNeId(String neId) {
        this.neId = neId;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setSourceId(String sourceId) {
        this.sourceId = sourceId;
    }

    public void setSourceType(String sourceType) {
        this.sourceType = sourceType;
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
