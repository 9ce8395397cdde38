// Stand-in for the account service's client model: the external access platform settings of a tenant.
package com.huawei.campus.account.serviceCommApi.intelligent.access.client.model;

import lombok.Data;

@Data
public class TrafficPlatformOutDto {
    private String serverAddress;

    private String appId;

    private String appKey;

    private Boolean cerCheckEnable;

    private String certContent;
}
