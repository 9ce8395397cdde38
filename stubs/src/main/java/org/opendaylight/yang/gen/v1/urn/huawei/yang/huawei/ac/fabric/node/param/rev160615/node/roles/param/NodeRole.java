// Stand-in for a generated YANG binding class of module revision rev160615.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.fabric.node.param.rev160615.node.roles.param;

import org.opendaylight.yangtools.yang.binding.DataObject;

public interface NodeRole extends DataObject {
    String getNodeId();
}
