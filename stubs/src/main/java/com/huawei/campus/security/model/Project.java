// Stand-in for a platform service or model of the host that the device-config handlers call.
package com.huawei.campus.security.model;

public class Project {
    private Object id;
    private Object tags;


    public String getTags() {
        return (String) tags;
    }

    @SuppressWarnings("unchecked")
    public String getId() {
        return (String) id;
    }
}
