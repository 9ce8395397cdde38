// Stand-in for a platform service or model of the host that the device-config handlers call.
package com.huawei.campus.security.model;

public class Domain {
    private Object id;


    @SuppressWarnings("unchecked")
    public String getId() {
        return (String) id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
