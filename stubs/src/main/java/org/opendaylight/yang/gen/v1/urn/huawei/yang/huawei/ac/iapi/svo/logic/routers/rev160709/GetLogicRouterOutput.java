// Stand-in for a generated YANG binding class of module revision rev160709.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.svo.logic.routers.rev160709;

import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.svo.logic.routers.rev160709.subnets.config.Subnets;
import org.opendaylight.yangtools.yang.binding.DataObject;

public interface GetLogicRouterOutput extends DataObject {
    L3Vni getL3Vni();

    Subnets getSubnets();

    VrfName getVrfName();

    String getVrfRd();
}
