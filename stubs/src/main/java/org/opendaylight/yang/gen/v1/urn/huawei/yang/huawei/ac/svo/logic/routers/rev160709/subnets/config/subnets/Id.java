// Stand-in for a generated YANG binding class of module revision rev160709.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.svo.logic.routers.rev160709.subnets.config.subnets;

import org.opendaylight.yangtools.yang.binding.DataObject;

public interface Id extends DataObject {
    Object getValue();
}
