// Stand-in for a platform service or model of the host that the device-config handlers call.
package com.huawei.campus.cfgservice.spi.nereference.model;

public class ReferenceSpiValue {
    private Object id;

    public void setId(String id) {
        this.id = id;
    }


    @SuppressWarnings("unchecked")
    public String getId() {
        return (String) id;
    }
}
