// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.timezone.rev151128;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;


public interface TimeZone extends org.opendaylight.yangtools.yang.binding.DataObject {
    String getId();
    String getNameCn();
    String getNameEn();
    OperationBase getOperation();
    String getTimezoneUtcOffset();
}
