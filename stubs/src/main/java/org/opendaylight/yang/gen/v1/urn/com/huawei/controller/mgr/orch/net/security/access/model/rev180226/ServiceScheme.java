// Stand-in for a generated YANG binding class of module revision rev180226.
package org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226;

import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.authen.profile.UclGroupParam;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.service.scheme.AclIpv6Param;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.service.scheme.AclParam;
import org.opendaylight.yangtools.yang.binding.DataObject;

public interface ServiceScheme extends DataObject {
    AclIpv6Param getAclIpv6Param();

    AclParam getAclParam();

    String getServiceSchemeId();

    String getServiceSchemeName();

    UclGroupParam getUclGroupParam();

    Integer getVlan();
}
