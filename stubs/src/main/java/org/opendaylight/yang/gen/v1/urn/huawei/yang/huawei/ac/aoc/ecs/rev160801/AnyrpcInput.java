// Stand-in for a generated YANG binding class of module revision rev160801.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.aoc.ecs.rev160801;

import java.util.List;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.aoc.ecs.rev160801.extentattr.list.ExtentAttr;
import org.opendaylight.yangtools.yang.binding.DataObject;

public interface AnyrpcInput extends DataObject {
    String getDataObject();

    List<ExtentAttr> getExtentAttr();

    String getGid();

    String getMethodName();

    String getNodeId();

    String getServiceName();

    String getServiceid();
}
