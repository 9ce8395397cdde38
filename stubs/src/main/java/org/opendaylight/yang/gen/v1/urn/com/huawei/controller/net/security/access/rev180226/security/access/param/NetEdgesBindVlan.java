// Stand-in for a generated YANG binding class of module revision rev180226.
package org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.security.access.rev180226.security.access.param;

import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.security.access.rev180226.NetEdgeBindVlan;
import org.opendaylight.yangtools.yang.binding.DataObject;

public interface NetEdgesBindVlan extends NetEdgeBindVlan, DataObject {
}
