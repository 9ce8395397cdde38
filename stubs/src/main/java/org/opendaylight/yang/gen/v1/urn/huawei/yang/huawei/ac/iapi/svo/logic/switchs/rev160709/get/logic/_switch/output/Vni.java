// Stand-in for a generated YANG binding class of module revision rev160709.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.svo.logic.switchs.rev160709.get.logic._switch.output;

import org.opendaylight.yangtools.yang.binding.DataObject;

public interface Vni extends DataObject {
    Integer getValue();
}
