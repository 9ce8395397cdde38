// Stand-in for the NE adapter package's raw payload model: a JSON body carried to the handler as is.
package com.huawei.campus.acm.ne.adapter.ne.pkg.model.api.common;

public class BasePayload {
    private String payload;

    public String getPayload() {
        return payload;
    }

    public void setPayload(String payload) {
        this.payload = payload;
    }
}
