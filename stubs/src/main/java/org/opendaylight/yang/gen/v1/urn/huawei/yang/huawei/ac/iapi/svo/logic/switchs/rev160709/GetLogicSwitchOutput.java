// Stand-in for a generated YANG binding class of module revision rev160709.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.svo.logic.switchs.rev160709;

import java.util.List;
import org.opendaylight.yangtools.yang.binding.DataObject;

public interface GetLogicSwitchOutput extends DataObject {
    List<org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.svo.logic.switchs.rev160709.get.logic._switch.output.LogicSwitch> getLogicSwitch();

    Integer getTotalNum();
}
