// Stand-in for a generated YANG binding class of module revision rev160615.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.fabric.ui.rev160615;

import java.util.List;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.fabric.node.param.rev160615.members.param.Members;
import org.opendaylight.yangtools.yang.binding.DataObject;

public interface RemoveNodesFromFabricInput extends DataObject {
    String getUserId();

    List<Members> getMembers();
}
