// Stand-in for a generated YANG binding class of module revision rev160709.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.svo.end.ports.rev160709;

import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.svo.common.rev160709.LayerType;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.svo.common.rev160709.ProducerType;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.svo.end.ports.rev160709.EndPortType;
import org.opendaylight.yang.gen.v1.urn.ietf.params.xml.ns.yang.ietf.yang.types.rev130715.Uuid;
import org.opendaylight.yangtools.yang.binding.DataObject;

/**
 * Unlike the generated RPC input, this stub declares no QNAME constant and extends only
 * DataObject, so it cannot be augmented.
 */
public interface CreateEndPortInput extends DataObject {
    LayerType getAccessMode();

    String getContext();

    Uuid getId();

    ProducerType getProducer();

    Uuid getTenantId();

    EndPortType getType();

    Uuid getVpcId();

    org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.svo.common.rev160709.NameType getName();

    org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.svo.end.ports.rev160709.end.port.param.Position getPosition();
}
