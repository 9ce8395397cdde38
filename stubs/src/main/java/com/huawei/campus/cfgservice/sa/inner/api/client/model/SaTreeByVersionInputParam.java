// Stand-in for a platform service or model of the host that the device-config handlers call.
package com.huawei.campus.cfgservice.sa.inner.api.client.model;

public class SaTreeByVersionInputParam {
    private int saType;
    private String version;


    public void setSaType(int arg0) {
        this.saType = arg0;
    }

    public void setVersion(String arg0) {
        this.version = arg0;
    }

    public int getSaType() {
        return saType;
    }

    public String getVersion() {
        return version;
    }
}
