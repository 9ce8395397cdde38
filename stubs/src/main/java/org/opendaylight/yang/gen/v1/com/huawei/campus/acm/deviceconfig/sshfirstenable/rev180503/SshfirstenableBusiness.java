// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.sshfirstenable.rev180503;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;

public interface SshfirstenableBusiness extends org.opendaylight.yangtools.yang.binding.DataObject {
    Boolean isFirstTimeEnable();
    OperationBase getOperation();
}
