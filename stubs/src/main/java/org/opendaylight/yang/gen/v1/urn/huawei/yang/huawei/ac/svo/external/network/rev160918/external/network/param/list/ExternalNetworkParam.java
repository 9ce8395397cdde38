// Stand-in for a generated YANG binding class of module revision rev160918.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.svo.external.network.rev160918.external.network.param.list;

import org.opendaylight.yangtools.yang.binding.DataObject;

public interface ExternalNetworkParam extends DataObject {
    String getExternalGatewayId();

    String getExternalGatewayName();

    org.opendaylight.yang.gen.v1.urn.ietf.params.xml.ns.yang.ietf.yang.types.rev130715.Uuid getId();

    String getName();

    String getProducer();
}
