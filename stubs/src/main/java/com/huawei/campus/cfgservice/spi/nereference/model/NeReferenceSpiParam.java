// Stand-in for a platform service or model of the host that the device-config handlers call.
package com.huawei.campus.cfgservice.spi.nereference.model;

public class NeReferenceSpiParam {
    private Object neId;
    private Object resourceType;
    private Object value;
    private String sourceId;

    public String getSourceId() {
        return sourceId;
    }


    @SuppressWarnings("unchecked")
    public <R> R getResourceType() {
        return (R) resourceType;
    }

    @SuppressWarnings("unchecked")
    public java.util.List<ReferenceSpiValue> getValue() {
        return (java.util.List<ReferenceSpiValue>) value;
    }

    @SuppressWarnings("unchecked")
    public <R> R getNeId() {
        return (R) neId;
    }
}
