// Stand-in for a platform service or model of the host that the device-config handlers call.
package com.huawei.campus.cfgservice.spi.profile.escape.model;

/** An escape profile. */
@lombok.Data
public class EscapeInfo {
    private String id;

    private String name;

    private String tenantId;

    private Integer vlanId;

    private java.util.List<IpRuleInfo> ipv4Rules;
}
