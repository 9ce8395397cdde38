// Stand-in for a generated YANG binding class of module revision rev160709.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.svo.logic.ports.rev160709;

import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.svo.common.rev160709.AccessModeType;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.svo.logic.ports.rev160709.logic.port.param.L2Access;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.svo.logic.routers.rev160709.logic.router.param.Position;
import org.opendaylight.yang.gen.v1.urn.ietf.params.xml.ns.yang.ietf.yang.types.rev130715.Uuid;
import org.opendaylight.yangtools.yang.binding.DataObject;

public interface CreateLogicPortInput extends DataObject {
    AccessModeType getAccessMode();

    String getContext();

    String getFabricId();

    Uuid getId();

    L2Access getL2Access();

    Uuid getLogicNetworkId();

    Position getPosition();

    /**
     * Primitive boolean here, unlike generated bindings, whose boolean-leaf getter returns a
     * Boolean that may be null.
     */
    boolean getReadOnly();

    Uuid getSwitch();

    Uuid getTenantId();

    org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.svo.common.rev160709.NameType getName();
}
