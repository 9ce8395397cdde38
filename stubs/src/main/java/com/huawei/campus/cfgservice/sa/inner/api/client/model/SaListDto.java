// Stand-in for a platform service or model of the host that the device-config handlers call.
package com.huawei.campus.cfgservice.sa.inner.api.client.model;

public class SaListDto {
    private Object saList;
    private String version;


    public java.util.List<SaDto> getSaList() {
        return (java.util.List<SaDto>) saList;
    }

    public String getVersion() {
        return version;
    }

    public void setSaList(java.util.List<SaDto> saList) {
        this.saList = saList;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
