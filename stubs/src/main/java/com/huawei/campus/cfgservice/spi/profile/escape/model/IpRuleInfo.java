// Stand-in for a platform service or model of the host that the device-config handlers call.
package com.huawei.campus.cfgservice.spi.profile.escape.model;

/** One IPv4 rule of an escape profile. */
@lombok.Data
public class IpRuleInfo {
    private String dstIp;

    private Integer dstPort;

    private String protocol;
}
