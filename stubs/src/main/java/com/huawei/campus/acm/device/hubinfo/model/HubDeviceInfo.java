// Stand-in for the host's hub-device reference model: which VPN (object) uses a hub device.
package com.huawei.campus.acm.device.hubinfo.model;

import lombok.Data;

@Data
public class HubDeviceInfo {
    private String objectId;
    private String objectType;
}
