// Stand-in for a generated YANG binding class of module revision rev170803.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.svo.route.rev170803;

import java.util.List;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.svo.route.rev170803.SourceType;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.svo.route.rev170803.route.param.StaticRoutes;
import org.opendaylight.yang.gen.v1.urn.ietf.params.xml.ns.yang.ietf.yang.types.rev130715.Uuid;
import org.opendaylight.yangtools.yang.binding.DataObject;

/**
 * Unlike the generated interface, it extends only DataObject, not Augmentable.
 */
public interface CreateRouteInput extends DataObject {
    List<Uuid> getFabricId();

    Uuid getLogicRouterId();

    String getRouteId();

    SourceType getSource();

    StaticRoutes getStaticRoutes();

    Uuid getTenantId();
}
