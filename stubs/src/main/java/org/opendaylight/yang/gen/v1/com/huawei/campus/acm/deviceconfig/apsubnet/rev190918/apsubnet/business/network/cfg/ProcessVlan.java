// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.apsubnet.rev190918.apsubnet.business.network.cfg;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;

public interface ProcessVlan extends org.opendaylight.yangtools.yang.binding.DataObject {
    Integer getProcessVlanId();
    OperationBase getProcessVlanOperation();
}
