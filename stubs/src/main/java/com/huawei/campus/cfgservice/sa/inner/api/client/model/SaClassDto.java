// Stand-in for a platform service or model of the host that the device-config handlers call.
package com.huawei.campus.cfgservice.sa.inner.api.client.model;

public class SaClassDto {
    private Object id;
    private Object nameCN;
    private Object nameEN;


    @SuppressWarnings("unchecked")
    public String getId() {
        return (String) id;
    }

    @SuppressWarnings("unchecked")
    public <R> R getNameCN() {
        return (R) nameCN;
    }

    @SuppressWarnings("unchecked")
    public <R> R getNameEN() {
        return (R) nameEN;
    }
}
