// Stand-in for a platform service or model of the host that the device-config handlers call.
package com.huawei.campus.devicetemplate.client.model;

public class ErrorMsg {
    private String cnMsg;

    private String enMsg;

    public String getCnMsg() {
        return cnMsg;
    }

    public void setCnMsg(String cnMsg) {
        this.cnMsg = cnMsg;
    }

    public String getEnMsg() {
        return enMsg;
    }

    public void setEnMsg(String enMsg) {
        this.enMsg = enMsg;
    }
}
