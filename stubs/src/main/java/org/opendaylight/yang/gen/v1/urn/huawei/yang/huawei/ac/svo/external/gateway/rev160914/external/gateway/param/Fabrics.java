// Stand-in for a generated YANG binding class of module revision rev160914.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.svo.external.gateway.rev160914.external.gateway.param;

import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.svo.common.rev160709.ExtgwFabricRole;
import org.opendaylight.yangtools.yang.binding.DataObject;

public interface Fabrics extends DataObject {
    String getFabricId();

    ExtgwFabricRole getFabricRole();
}
