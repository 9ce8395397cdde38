// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswifospf.rev190617.lswifospf.business;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswifospf.rev190617.lswifospf.business.ifospf.Authentication;

public interface Ifospf extends org.opendaylight.yangtools.yang.binding.DataObject {
    Authentication getAuthentication();
    String getId();
    Integer getProcessid();
    Long getAreaid();
    Integer getCostValue();
    String getName();
    String getDescription();
    String getNetworkType();
    Integer getTimerHello();
    Boolean isAuthEnable();
    org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase getOperation();
}
