// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.centralapinterfaces.rev160628.central.ap.ifgroup;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;


public interface CentralApInterface extends org.opendaylight.yangtools.yang.binding.DataObject {
    String getInterfaceName();
    CentralApInterfaceKey key();
    OperationBase getOperation();
    Boolean isSingleConfigEnable();
}
