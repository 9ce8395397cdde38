// Stand-in for the config framework host that runs the device-config handlers.
package com.huawei.campus.acm.configframework.model;

public class ConfigCommonResult {
    private String description;
    private String id;
    private Object name;


    public void setId(String arg0) {
        this.id = arg0;
    }

    public void setDescription(String arg0) {
        this.description = arg0;
    }

    public void setName(Object arg0) {
        this.name = arg0;
    }
}
