// Stand-in for a generated YANG binding class of module revision rev160615.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.fabric.ui.rev160615;

import java.util.List;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.fabric.node.param.rev160615.members.param.Members;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.fabric.node.param.rev160615.node.roles.param.NodeRole;
import org.opendaylight.yangtools.yang.binding.DataObject;

/**
 * Unlike the generated interface, extends no Augmentable and has no QNAME.
 */
public interface AddNodesToFabricInput extends DataObject {
    String getFabricId();

    String getUserId();

    List<Members> getMembers();

    List<NodeRole> getNodeRole();
}
