// Stand-in for a generated YANG binding class of module revision rev180226.
package org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.mgrorch.secu.acc.link.mgrorch.global.param;

import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.global.freerule.info.Ipv4AclTemplate;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.global.freerule.info.Ipv6AclTemplate;
import org.opendaylight.yangtools.yang.binding.DataObject;

public interface GlobalFreerule extends DataObject {
    String getId();

    Ipv4AclTemplate getIpv4AclTemplate();

    Ipv6AclTemplate getIpv6AclTemplate();

    String getName();
}
