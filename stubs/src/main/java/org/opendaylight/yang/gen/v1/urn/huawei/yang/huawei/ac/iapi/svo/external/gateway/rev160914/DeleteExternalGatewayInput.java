// Stand-in for a generated YANG binding class of module revision rev160914.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.svo.external.gateway.rev160914;

import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.nes.rev160304.Uuid;
import org.opendaylight.yangtools.yang.binding.DataObject;

public interface DeleteExternalGatewayInput extends DataObject {
    String getContext();

    Uuid getId();
}
