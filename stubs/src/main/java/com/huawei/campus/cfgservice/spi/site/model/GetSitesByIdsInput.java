// Stand-in for a platform service or model of the host that the device-config handlers call.
package com.huawei.campus.cfgservice.spi.site.model;

import java.util.ArrayList;
import java.util.List;

public class GetSitesByIdsInput {
    private java.util.List<String> siteIds;


    public void setSiteIds(java.util.List<String> siteIds) {
        this.siteIds = siteIds;
    }

    public java.util.List<String> getSiteIds() {
        return siteIds;
    }
}
