// Stand-in for a generated YANG binding class of module revision rev160801.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.aoc.ecs.rev160801;

import org.opendaylight.yangtools.yang.binding.DataObject;

public interface CommitInput extends DataObject {
    String getGid();

    String getModuleClassName();

    String getNodeId();

    String getServiceName();
}
