// Stand-in for a generated YANG binding class of module revision rev180226.
package org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226;

import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.pub.type.rev160115.Password;
import org.opendaylight.yangtools.yang.binding.DataObject;

public interface PortalServer extends DataObject {
    Boolean isPortalBuiltIn();

    String getPortalDomain();

    String getPortalIp();

    String getPortalIpv6();

    Integer getPortalPort();

    String getPortalServerId();

    String getPortalServerName();

    Password getPortalSharedKey();

    String getPortalUrl();

    Boolean isPortalUserSyncEnable();

    String getSourceInterface();

    Integer getSyncInterval();

    Integer getSyncMaxTimes();

    String getVpnInstanceName();
}
