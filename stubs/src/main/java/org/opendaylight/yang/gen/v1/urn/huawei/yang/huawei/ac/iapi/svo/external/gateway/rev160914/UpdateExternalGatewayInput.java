// Stand-in for a generated YANG binding class of module revision rev160914.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.svo.external.gateway.rev160914;

import java.util.List;
import org.opendaylight.yangtools.yang.binding.DataObject;

public interface UpdateExternalGatewayInput extends DataObject {
    String getContext();

    List<String> getServiceIpPool();
}
