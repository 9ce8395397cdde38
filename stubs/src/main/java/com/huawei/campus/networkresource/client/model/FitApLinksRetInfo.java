// Stand-in for a platform service or model of the host that the device-config handlers call.
package com.huawei.campus.networkresource.client.model;

public class FitApLinksRetInfo {
    private Object fitApLinks;


    @SuppressWarnings("unchecked")
    public <R> R getFitApLinks() {
        return (R) fitApLinks;
    }

    public void setFitApLinks(java.util.List<FitApLinksInfo> fitApLinks) {
        this.fitApLinks = fitApLinks;
    }
}
