// Stand-in for a platform service or model of the host that the device-config handlers call.
package com.huawei.campus.cfgservice.sa.inner.api.client.model;

public class SaClassDto {
    private Object id;
    private Object nameCN;
    private Object nameEN;


    @SuppressWarnings("unchecked")
    public Integer getId() {
        return (Integer) id;
    }

    public String getNameCN() {
        return (String) nameCN;
    }

    public String getNameEN() {
        return (String) nameEN;
    }
}
