// Stand-in for a generated YANG binding class of module revision rev180226.
package org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226;

import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.global.freerule.info.Type;
import org.opendaylight.yangtools.yang.binding.DataObject;

public interface Ipv4AclTemplateInfo extends DataObject {
    Object getId();

    Type getType();
}
