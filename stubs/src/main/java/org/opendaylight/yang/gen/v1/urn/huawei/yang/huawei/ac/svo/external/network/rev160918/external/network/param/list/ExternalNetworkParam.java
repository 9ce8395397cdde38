// Stand-in for a generated YANG binding class of module revision rev160918.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.svo.external.network.rev160918.external.network.param.list;

import org.opendaylight.yangtools.yang.binding.DataObject;

public interface ExternalNetworkParam extends DataObject {
    String getExternalGatewayId();

    Object getExternalGatewayName();

    Id getId();

    Name getName();

    Object getProducer();
}
