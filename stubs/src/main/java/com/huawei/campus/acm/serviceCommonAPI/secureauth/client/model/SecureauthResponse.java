// Stand-in for the access-config service's client model: the reply with an SSID's authentication settings.
package com.huawei.campus.acm.serviceCommonAPI.secureauth.client.model;

import lombok.Data;

@Data
public class SecureauthResponse {
    private String errcode;

    private Secureauth data;
}
