// Stand-in for a platform service or model of the host that the device-config handlers call.
package com.huawei.campus.firewall.mirror.northbound.api;

import java.util.UUID;

public interface FirewallMirrorMemberService {

    void getFirewallMemberInfoByDeviceId(UUID arg0);
}
