// Stand-in for a generated YANG binding class of module revision rev160709.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.svo.logic.routers.rev160709.routes.config.routes;

import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.svo.route.rev170803.NextHopType;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.svo.route.rev170803.TrackType;
import org.opendaylight.yang.gen.v1.urn.ietf.params.xml.ns.yang.ietf.yang.types.rev130715.Uuid;
import org.opendaylight.yangtools.yang.binding.DataObject;

public interface Route extends DataObject {
    String getDestination();

    org.opendaylight.yang.gen.v1.urn.ietf.params.xml.ns.yang.ietf.yang.types.rev130715.Uuid getId();

    String getNexthop();

    NextHopType getNexthopType();

    /**
     * Primitive in this stub; generated bindings return a boxed value, null when unset.
     */
    int getPriority();

    String getTrackId();

    TrackType getTrackType();
}
