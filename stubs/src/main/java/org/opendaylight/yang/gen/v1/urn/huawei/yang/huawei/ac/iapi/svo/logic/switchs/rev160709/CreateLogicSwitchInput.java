// Stand-in for a generated YANG binding class of module revision rev160709.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.svo.logic.switchs.rev160709;

import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.svo.common.rev160709.AllocType;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.svo.logic.routers.rev160709.logic.router.param.Position;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.svo.tenant.rev160709.tenant.param.StSuppress;
import org.opendaylight.yang.gen.v1.urn.ietf.params.xml.ns.yang.ietf.yang.types.rev130715.Uuid;
import org.opendaylight.yangtools.yang.binding.DataObject;

public interface CreateLogicSwitchInput extends DataObject {
    Uuid getAppId();

    /**
     * This getter returns a primitive boolean here, unlike generated bindings, whose Boolean
     * getter gives null for an unset leaf.
     */
    boolean getArpProxy();

    AllocType getBdAllocMode();

    String getContext();

    Uuid getId();

    Position getPosition();

    boolean getPxeNetwork();

    boolean getReadOnly();

    StSuppress getStSuppress();

    Uuid getTenantId();

    AllocType getVniAllocMode();

    org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.svo.common.rev160709.NameType getName();
}
