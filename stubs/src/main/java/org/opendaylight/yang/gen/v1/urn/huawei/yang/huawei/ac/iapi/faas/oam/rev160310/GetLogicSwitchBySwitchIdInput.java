// Stand-in for a generated YANG binding class of module revision rev160310.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.faas.oam.rev160310;

import org.opendaylight.yangtools.yang.binding.DataObject;

public interface GetLogicSwitchBySwitchIdInput extends DataObject {
    String getLogicSwitchId();

    String getTransactionId();
}
