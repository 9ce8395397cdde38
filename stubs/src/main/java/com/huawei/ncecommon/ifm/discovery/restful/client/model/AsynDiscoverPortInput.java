// Stand-in for the port discovery service's client model: which devices to rediscover ports of, and who asked.
package com.huawei.ncecommon.ifm.discovery.restful.client.model;

import java.util.List;

public class AsynDiscoverPortInput {
    private String producter;
    private List<String> neIds;

    public String getProducter() {
        return producter;
    }

    public void setProducter(String producter) {
        this.producter = producter;
    }

    public List<String> getNeIds() {
        return neIds;
    }

    public void setNeIds(List<String> neIds) {
        this.neIds = neIds;
    }
}
