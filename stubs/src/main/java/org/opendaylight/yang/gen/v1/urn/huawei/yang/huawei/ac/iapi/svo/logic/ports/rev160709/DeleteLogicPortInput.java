// Stand-in for a generated YANG binding class of module revision rev160709.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.svo.logic.ports.rev160709;

import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.nes.rev160304.Uuid;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.svo.logic.ports.rev160709.logic.port.param.Position;
import org.opendaylight.yangtools.yang.binding.DataObject;

/**
 * Extends only DataObject and declares no QNAME constant, whereas a generated OpenDaylight RPC
 * input interface is also Augmentable and carries its QNAME.
 */
public interface DeleteLogicPortInput extends DataObject {
    String getContext();

    org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.nes.rev160304.Uuid getId();

    org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.nes.rev160304.Uuid getLogicNetworkId();

    String getLogicSwitch();

    org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.svo.logic.ports.rev160709.logic.port.param.Position getPosition();

    org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.nes.rev160304.Uuid getSwitch();

    org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.nes.rev160304.Uuid getTenantId();
}
