// Stand-in for a generated YANG binding class of module revision rev160918.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.svo.external.network.rev160918;

import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.svo.external.network.rev160918.external.network.param.list.ExternalNetworkParam;
import org.opendaylight.yangtools.yang.binding.DataObject;

public interface GetExternalNetworkListOutput extends DataObject {
    java.util.List<ExternalNetworkParam> getExternalNetworkParam();
}
