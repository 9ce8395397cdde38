// Stand-in for a generated YANG binding class of module revision rev160801.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.aoc.ecs.rev160801.extentattr.list;

import org.opendaylight.yangtools.yang.binding.DataObject;

public interface ExtentAttr extends DataObject {
    String getAttrName();

    String getAttrValue();
}
