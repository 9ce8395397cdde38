// Stand-in for a platform service or model of the host that the device-config handlers call.
package com.huawei.campus.cfgresult.rest.client.model;

import java.util.ArrayList;

public class DeviceIdAndPolicyDto {
    private String siteId;

    private ArrayList<String> deviceId;
    private String policyIdentify;


    public void setDeviceId(ArrayList<String> arg0) {
        this.deviceId = arg0;
    }

    public void setPolicyIdentify(String arg0) {
        this.policyIdentify = arg0;
    }

    public void setSiteId(String arg0) {
        this.siteId = arg0;
    }
}
