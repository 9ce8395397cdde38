// Stand-in for a generated YANG binding class of module revision rev160709.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.svo.logic.switchs.rev160709.logic._switch.param;

import org.opendaylight.yangtools.yang.binding.DataObject;

public interface StSuppress extends org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.svo.tenant.rev160709.tenant.param.StSuppress, DataObject {
}
