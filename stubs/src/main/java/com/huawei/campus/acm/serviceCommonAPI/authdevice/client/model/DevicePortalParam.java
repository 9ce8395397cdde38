// Stand-in for the access-config service's client model: the portal settings of an authentication device.
package com.huawei.campus.acm.serviceCommonAPI.authdevice.client.model;

import lombok.Data;

@Data
public class DevicePortalParam {
    private Boolean portalServiceTypeEnable;

    private Integer portalServiceTypeTerminal;
}
