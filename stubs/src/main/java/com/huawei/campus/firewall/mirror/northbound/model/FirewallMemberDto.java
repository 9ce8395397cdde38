// Stand-in for a platform service or model of the host that the device-config handlers call.
package com.huawei.campus.firewall.mirror.northbound.model;

@lombok.Data
public class FirewallMemberDto {
    private java.util.UUID mirrorGroupId;

    private String mirrorGroupName;
}
