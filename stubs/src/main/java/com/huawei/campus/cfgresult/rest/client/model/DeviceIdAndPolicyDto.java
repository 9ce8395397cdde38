// Stand-in for a platform service or model of the host that the device-config handlers call.
package com.huawei.campus.cfgresult.rest.client.model;

import java.util.ArrayList;

public class DeviceIdAndPolicyDto {
    private String siteId;

    private ArrayList<String> deviceId;
    private String policyIdentify;


    public void setDeviceId(ArrayList<String> deviceId) {
        this.deviceId = deviceId;
    }

    public void setPolicyIdentify(String policyIdentify) {
        this.policyIdentify = policyIdentify;
    }

    public void setSiteId(String siteId) {
        this.siteId = siteId;
    }
}
