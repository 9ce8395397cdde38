// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.arnateasyip.rev170520.arnateasyip.business.interfaces._interface;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;

public interface Nat extends org.opendaylight.yangtools.yang.binding.DataObject {
    String getAclId();
    OperationBase getOperation();
    String getId();
    Boolean isQosPrenat();
    String getAclName();
    Long getAclNumber();
    String getOldAclId();
    Boolean isTrafficStatistics();

}
