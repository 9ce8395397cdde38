// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.centralapinterfaces.rev160628.central.ap.ifgroup.central.ap._interface;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;

public interface ProcessVlan extends org.opendaylight.yangtools.yang.binding.DataObject {
    Integer getProcessVlanId();
    OperationBase getProcessVlanOperation();
}
