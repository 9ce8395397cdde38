// Stand-in for a platform service or model of the host that the device-config handlers call.
package com.huawei.campus.sitetemplate.client.model;

public class SiteTemp {
    private Object id;


    @SuppressWarnings("unchecked")
    public String getId() {
        return (String) id;
    }

    public void setId(String id) {
        this.id = id;
    }

    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    private String configIdentifies;

    public String getConfigIdentifies() {
        return configIdentifies;
    }

    public void setConfigIdentifies(String configIdentifies) {
        this.configIdentifies = configIdentifies;
    }
}
