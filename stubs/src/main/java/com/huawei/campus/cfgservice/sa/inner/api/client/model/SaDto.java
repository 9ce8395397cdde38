// Stand-in for a platform service or model of the host that the device-config handlers call.
package com.huawei.campus.cfgservice.sa.inner.api.client.model;

public class SaDto {
    private Object classId;
    private Object id;
    private Object nameCN;
    private Object nameEN;


    @SuppressWarnings("unchecked")
    public String getId() {
        return (String) id;
    }

    @SuppressWarnings("unchecked")
    public <R> R getNameEN() {
        return (R) nameEN;
    }

    @SuppressWarnings("unchecked")
    public <R> R getNameCN() {
        return (R) nameCN;
    }

    @SuppressWarnings("unchecked")
    public <R> R getClassId() {
        return (R) classId;
    }
}
