// Stand-in for a generated YANG binding class of module revision rev160709.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.svo.logic.interfaces.rev160709;

import java.util.List;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.svo.logic.interfaces.rev160709.logic._interface.list.LogicInterfaces;
import org.opendaylight.yangtools.yang.binding.DataObject;

public interface CreateMultiLogicInterfacesInput extends DataObject {
    String getContext();

    List<LogicInterfaces> getLogicInterfaces();
}
