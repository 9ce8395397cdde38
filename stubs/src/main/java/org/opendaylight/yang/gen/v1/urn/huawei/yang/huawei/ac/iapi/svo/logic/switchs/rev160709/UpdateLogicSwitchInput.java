// Stand-in for a generated YANG binding class of module revision rev160709.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.svo.logic.switchs.rev160709;

import java.util.List;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.svo.common.rev160709.AllocType;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.svo.logic.ports.rev160709.logic.port.param.Position;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.svo.logic.switchs.rev160709.logic._switch.param.StSuppress;
import org.opendaylight.yang.gen.v1.urn.ietf.params.xml.ns.yang.ietf.yang.types.rev130715.Uuid;
import org.opendaylight.yangtools.yang.binding.DataObject;

public interface UpdateLogicSwitchInput extends DataObject {
    Uuid getAppId();

    AllocType getBdAllocMode();

    String getContext();

    String getDescription();

    Uuid getId();

    org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.svo.logic.switchs.rev160709.logic._switch.param.Position getPosition();

    /**
     * This getter and getReadOnly return a primitive boolean here, unlike generated bindings,
     * whose Boolean getters give null for an unset leaf.
     */
    boolean getPxeNetwork();

    boolean getReadOnly();

    org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.svo.logic.switchs.rev160709.logic._switch.param.StSuppress getStSuppress();

    List<String> getSubnet();

    Uuid getTenantId();

    AllocType getVniAllocMode();

    org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.svo.common.rev160709.NameType getName();
}
