// Stand-in for a generated YANG binding class of module revision rev180226.
package org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.mgrorch.update.profile.server.input;

import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.PortalServer;
import org.opendaylight.yangtools.yang.binding.DataObject;

public interface PortalServerTemplateInfo extends PortalServer, DataObject {
    Boolean isPortalBuiltIn();

    String getPortalDomain();

    String getPortalIp();

    String getPortalIpv6();

    Integer getPortalPort();

    String getPortalServerId();

    String getPortalServerName();

    String getPortalUrl();

    Boolean isPortalUserSyncEnable();

    Integer getSyncInterval();

    Integer getSyncMaxTimes();
}
