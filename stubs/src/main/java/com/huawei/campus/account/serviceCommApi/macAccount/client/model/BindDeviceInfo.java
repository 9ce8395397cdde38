// Stand-in for the account service's client model: a device a MAC account is bound to.
package com.huawei.campus.account.serviceCommApi.macAccount.client.model;

import lombok.Data;

@Data
public class BindDeviceInfo {
    private String deviceIp;

    private String port;

    private Integer vlan;
}
