// Stand-in for a generated YANG binding class of module revision rev160709.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.svo.logic.routers.rev160709;

import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.svo.logic.routers.rev160709.routes.config.Routes;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.svo.logic.routers.rev160709.subnets.config.Subnets;
import org.opendaylight.yang.gen.v1.urn.ietf.params.xml.ns.yang.ietf.yang.types.rev130715.Uuid;
import org.opendaylight.yangtools.yang.binding.DataObject;

/**
 * Extends only DataObject and has no QNAME constant, unlike a generated OpenDaylight RPC input,
 * which is Augmentable.
 */
public interface UpdateLogicRouterInput extends DataObject {
    String getContext();

    Uuid getId();

    Routes getRoutes();

    Subnets getSubnets();
}
