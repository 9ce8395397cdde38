// Stand-in for a platform service or model of the host that the device-config handlers call.
package com.huawei.campus.security.model;

public class Project {
    private Object id;
    private Object tags;

    /** A project of the tenant service: its id and its tags (the kinds of resource it groups). */
    public Project(String id, String tags) {
        this.id = id;
        this.tags = tags;
    }


    public String getTags() {
        return (String) tags;
    }

    @SuppressWarnings("unchecked")
    public String getId() {
        return (String) id;
    }
}
