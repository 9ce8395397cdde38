// Stand-in for the config framework host that runs the device-config handlers.
package com.huawei.campus.acm.configframework.model;

public class ConfigCommonResult {
    private String description;
    private String id;
    private Object name;


    public void setId(String id) {
        this.id = id;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setName(Object name) {
        this.name = name;
    }
}
