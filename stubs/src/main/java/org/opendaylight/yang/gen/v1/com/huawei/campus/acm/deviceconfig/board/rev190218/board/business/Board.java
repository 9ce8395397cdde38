// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.board.rev190218.board.business;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;


public interface Board extends org.opendaylight.yangtools.yang.binding.DataObject {
    Integer getStatus();
    OperationBase getOperation();
    String getSlotName();
    String getSupportBoardtype();
    String getName();
}
