// Stand-in for a platform service or model of the host that the device-config handlers call.
package com.huawei.campus.cfgservice.spi.nereference.model;

public class NeReferenceSpiParams {
    private Object params = new java.util.ArrayList<NeReferenceSpiParam>();


    @SuppressWarnings("unchecked")
    public java.util.List<NeReferenceSpiParam> getParams() {
        return (java.util.List<NeReferenceSpiParam>) params;
    }
}
