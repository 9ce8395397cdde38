// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswstpprotection.rev170905.lsw.stp.protection;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;

public interface StpProtectionConfig extends org.opendaylight.yangtools.yang.binding.DataObject {
    String getDeviceId();
    Long getInterval();
    OperationBase getOperation();
    Boolean isBpduProtection();
    Boolean isEdgedPortEnable();
    Boolean isUpstreamEnable();
}
