// Stand-in for a platform service or model of the host that the device-config handlers call.
package com.huawei.campus.firewall.mirror.northbound.model;

public class FirewallMemberInfo {
}
