// Stand-in for a platform service or model of the host that the device-config handlers call.
package com.huawei.campus.sitetemplate.client.model;

public class Ids {
    private Object ids;

    public void setIds(java.util.List<String> ids) {
        this.ids = ids;
    }


    @SuppressWarnings("unchecked")
    public java.util.List<String> getIds() {
        return (java.util.List<String>) ids;
    }
}
