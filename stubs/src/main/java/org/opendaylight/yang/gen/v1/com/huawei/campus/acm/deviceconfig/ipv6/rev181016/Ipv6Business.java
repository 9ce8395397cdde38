// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.ipv6.rev181016;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;

public interface Ipv6Business extends org.opendaylight.yangtools.yang.binding.DataObject {
    Boolean isIpv6Enable();
    OperationBase getOperation();
}
