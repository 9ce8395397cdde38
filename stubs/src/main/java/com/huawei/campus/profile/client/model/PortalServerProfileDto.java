// Stand-in for the profile service's client model: a data object as its callers use it.
package com.huawei.campus.profile.client.model;

import lombok.Data;

@Data
public class PortalServerProfileDto {
    private Boolean builtInServerEnable;

    private String iaeAd;

    private String iaeId;

    private String iaeIp;

    private String iaeIpv6;

    private String id;

    private String ip;

    private String name;

    private Integer port;

    private Boolean portalUserSyncEnable;

    private Integer portalUserSyncMaxTimes;

    private Integer portalUserSyncPeriod;

    private String sharedKey;

    private String url;
}
