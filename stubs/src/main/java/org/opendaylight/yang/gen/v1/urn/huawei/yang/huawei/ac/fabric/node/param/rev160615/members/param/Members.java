// Stand-in for a generated YANG binding class of module revision rev160615.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.fabric.node.param.rev160615.members.param;

import org.opendaylight.yangtools.yang.binding.DataObject;

public interface Members extends DataObject {
    String getId();
}
