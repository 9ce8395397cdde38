// Stand-in for a generated YANG binding class of module revision rev160709.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.svo.logic.network.rev160709.logic.networks;

import org.opendaylight.yangtools.yang.binding.DataObject;

public interface LogicNetwork extends DataObject {
    Id getId();
}
