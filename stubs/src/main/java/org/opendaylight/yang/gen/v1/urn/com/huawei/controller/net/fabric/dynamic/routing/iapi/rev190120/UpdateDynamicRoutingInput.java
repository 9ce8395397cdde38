// Stand-in for a generated YANG binding class of module revision rev190120.
package org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.dynamic.routing.iapi.rev190120;

import org.opendaylight.yang.gen.v1.urn.huawei.yang.net.fabric.dynamic.routing.cfg.rev190118.DynamicRoutingCfg;
import org.opendaylight.yangtools.yang.binding.DataObject;

public interface UpdateDynamicRoutingInput extends DynamicRoutingCfg, DataObject {
}
