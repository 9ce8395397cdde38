// Stand-in for a generated YANG binding class of module revision rev160709.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.svo.tenant.rev160709.tenant.param;

import java.util.List;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.svo.tenant.rev160709.resource.pool.UsedFabric;
import org.opendaylight.yangtools.yang.binding.DataObject;

/**
 * Extends only DataObject; the generated interface also declares a QNAME constant.
 */
public interface ResPool extends DataObject {
    List<UsedFabric> getUsedFabric();

    java.util.List<org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.svo.tenant.rev160709.resource.pool.UsedExtGw> getUsedExtGw();

    java.util.List<org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.svo.tenant.rev160709.resource.pool.UsedDhcpGroup> getUsedDhcpGroup();
}
