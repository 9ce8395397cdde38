// Stand-in for a generated YANG binding class of module revision rev180226.
package org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.mgrorch.update.profile.server.input;

import java.util.List;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.service.scheme.AclIpv6Param;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.service.scheme.AclParam;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.security.access.rev180226.Vlan;
import org.opendaylight.yangtools.yang.binding.DataObject;

public interface CriticalProfileInfo extends DataObject {
    AclIpv6Param getAclIpv6Param();

    AclParam getAclParam();

    String getServiceSchemeId();

    String getServiceSchemeName();

    UclGroupParam getUclGroupParam();

    List<Vlan> getVlan();
}
