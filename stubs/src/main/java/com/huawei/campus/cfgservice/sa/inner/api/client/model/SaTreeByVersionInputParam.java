// Stand-in for a platform service or model of the host that the device-config handlers call.
package com.huawei.campus.cfgservice.sa.inner.api.client.model;

public class SaTreeByVersionInputParam {
    private int saType;
    private String version;


    public void setSaType(int saType) {
        this.saType = saType;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public int getSaType() {
        return saType;
    }

    public String getVersion() {
        return version;
    }
}
