// Stand-in for a generated YANG binding class of module revision rev160615.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.fabric.ui.rev160615;

import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.fabric.node.param.rev160615.NodeTypeEnum;
import org.opendaylight.yangtools.yang.binding.DataObject;

public interface SetNodesCapacityInput extends DataObject {
    String getNodeIds();

    String getVtepIp();

    Boolean isDciEnable();

    NodeTypeEnum getNodeType();

    String getAsNumber();
}
