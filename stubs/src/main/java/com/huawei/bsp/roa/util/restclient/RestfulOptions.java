// Stand-in for the REST client's call options.
package com.huawei.bsp.roa.util.restclient;

public class RestfulOptions {
    private int bodySize;

    public int getBodySize() {
        return bodySize;
    }

    public void setBodySize(int bodySize) {
        this.bodySize = bodySize;
    }
}
