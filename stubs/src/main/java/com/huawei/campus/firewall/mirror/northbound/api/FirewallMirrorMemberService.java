// Stand-in for a platform service or model of the host that the device-config handlers call.
package com.huawei.campus.firewall.mirror.northbound.api;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.campus.firewall.mirror.northbound.model.FirewallMemberInfo;

import java.util.UUID;

public interface FirewallMirrorMemberService {

    FirewallMemberInfo getFirewallMemberInfoByDeviceId(UUID deviceId) throws ServiceException;
}
