// Stand-in for the access-config service's client model: the RADIUS settings of an authentication device.
package com.huawei.campus.acm.serviceCommonAPI.authdevice.client.model;

import lombok.Data;

@Data
public class DeviceRadiusParam {
    private Integer coaPort;

    private Integer coaType;

    private String accountingKey;

    private String authenKey;

    private Integer accountingPeriod;

    private String devProfileId;

    private Boolean macPwdEnable;

    private String macAuthPwd;

    private Boolean radiusServiceTypeEnable;

    private Integer radiusServiceTypeDevice;

    private Integer radiusServiceTypeTerminal;
}
