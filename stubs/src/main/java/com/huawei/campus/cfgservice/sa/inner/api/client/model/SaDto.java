// Stand-in for a platform service or model of the host that the device-config handlers call.
package com.huawei.campus.cfgservice.sa.inner.api.client.model;

public class SaDto {
    private Object classId;
    private Object id;
    private Object nameCN;
    private Object nameEN;


    @SuppressWarnings("unchecked")
    public Integer getId() {
        return (Integer) id;
    }

    public String getNameEN() {
        return (String) nameEN;
    }

    public String getNameCN() {
        return (String) nameCN;
    }

    public Integer getClassId() {
        return (Integer) classId;
    }
}
