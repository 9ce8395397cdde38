// Stand-in for a platform service or model of the host that the device-config handlers call.
package com.huawei.campus.cfgservice.spi.profile.portalserver.model;

/** A portal server profile. */
@lombok.Data
public class PortalServerProfileEntity {
    private String id;

    private String name;

    private String tenantId;

    private Boolean builtInServerEnable;

    private String iaeId;

    private String iaeIp;

    private String iaeDomain;

    private String pushProtocol;

    private String ip;

    private Integer port;

    private String url;

    private String urlTemplateId;

    private String protocol;

    private String sharedKey;

    private String passwordEncrypt;

    private Boolean getMethodEnable;

    private Boolean portalUserSyncEnable;

    private Integer portalUserSyncPeriod;

    private Integer portalUserSyncMaxTimes;
}
