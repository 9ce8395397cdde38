// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.apstaticmac.rev160718.apstaticmac.business;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;

public interface StaticMac extends org.opendaylight.yangtools.yang.binding.DataObject {
    String getInterfaceName();
    String getMacAddress();
    Integer getVlanId();
    OperationBase getOperation();
}
