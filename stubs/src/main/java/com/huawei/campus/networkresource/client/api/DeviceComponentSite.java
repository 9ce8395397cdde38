// Stand-in for a platform service or model of the host that the device-config handlers call.
package com.huawei.campus.networkresource.client.api;

import com.huawei.campus.networkresource.client.model.DeviceGroupResponse;

public class DeviceComponentSite {

    public DeviceGroupResponse getSiteById(String arg0) {
        return null;
    }
}
