// Stand-in for the access-config service's client model: the TACACS+ settings of an authentication device.
package com.huawei.campus.acm.serviceCommonAPI.authdevice.client.model;

import lombok.Data;

@Data
public class DeviceTacacsParam {
    private String key;
}
