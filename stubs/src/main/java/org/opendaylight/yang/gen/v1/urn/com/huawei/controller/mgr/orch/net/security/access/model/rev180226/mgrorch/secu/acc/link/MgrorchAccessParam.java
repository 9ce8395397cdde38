// Stand-in for a generated YANG binding class of module revision rev180226.
package org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.mgrorch.secu.acc.link;

import java.util.List;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.AssociationType;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.access.node.AuthPorts;
import org.opendaylight.yangtools.yang.binding.DataObject;

public interface MgrorchAccessParam extends org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.AccessNode, DataObject {
    String getAcceccDeviceId();

    AssociationType getAssociationStatus();

    List<AuthPorts> getAuthPorts();

    Boolean isHasTranspnt();

    String getUpPortName();
}
