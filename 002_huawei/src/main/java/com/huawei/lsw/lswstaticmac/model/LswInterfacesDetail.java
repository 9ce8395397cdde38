/*
 * Pairs a list of LswInterfaces with a device id, storing and returning both as given with no
 * checks.
 */
package com.huawei.lsw.lswstaticmac.model;

import java.util.List;

public class LswInterfacesDetail {

    private List<LswInterfaces> lswInterfaces;

    private String deviceId;

    public void setLswInterfaces(List<LswInterfaces> lswInterfaces) {
        this.lswInterfaces = lswInterfaces;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public List<LswInterfaces> getLswInterfaces() {
        return lswInterfaces;
    }

    public String getDeviceId() {
        return deviceId;
    }
}
