// Stand-in for a generated YANG binding class of module revision rev160709.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.svo.logic.routers.rev160709;

import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.svo.common.rev160709.AllocType;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.svo.external.gateway.rev160914.external.gateway.param.Fabrics;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.svo.logic.routers.rev160709.logic.router.param.Position;
import org.opendaylight.yang.gen.v1.urn.ietf.params.xml.ns.yang.ietf.yang.types.rev130715.Uuid;
import org.opendaylight.yangtools.yang.binding.DataObject;

public interface CreateLogicRouterInput extends DataObject {
    Uuid getAppId();

    String getContext();

    org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.svo.logic.routers.rev160709.fabrics.config.Fabrics getFabrics();

    Uuid getId();

    Position getPosition();

    /**
     * Primitive boolean here, unlike generated bindings, whose boolean-leaf getter returns a
     * Boolean that may be null.
     */
    boolean getReadOnly();

    String getTenantId();

    AllocType getVrfAllocMode();

    org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.svo.common.rev160709.NameType getName();

    org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.svo.common.rev160709.VrfNameType getVrfName();
}
