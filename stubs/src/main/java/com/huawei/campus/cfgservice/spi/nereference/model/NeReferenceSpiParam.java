// Stand-in for a platform service or model of the host that the device-config handlers call.
package com.huawei.campus.cfgservice.spi.nereference.model;

public class NeReferenceSpiParam {
    private Object neId;
    private Object resourceType;
    private Object value;
    private String sourceId;

    /** One reference as the NE reference service answers it. */
    public NeReferenceSpiParam(String neId, String resourceType, String sourceId, java.util.List<ReferenceSpiValue> value) {
        this.neId = neId;
        this.resourceType = resourceType;
        this.sourceId = sourceId;
        this.value = value;
    }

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
