// Stand-in for a platform service or model of the host that the device-config handlers call.
package com.huawei.campus.sitetemplate.client.model;

public class SiteRelTemp {
    private Object siteTempId;

    private String siteId;

    public String getSiteId() {
        return siteId;
    }

    public void setSiteId(String siteId) {
        this.siteId = siteId;
    }

    public void setSiteTempId(String siteTempId) {
        this.siteTempId = siteTempId;
    }


    @SuppressWarnings("unchecked")
    public <R> R getSiteTempId() {
        return (R) siteTempId;
    }
}
