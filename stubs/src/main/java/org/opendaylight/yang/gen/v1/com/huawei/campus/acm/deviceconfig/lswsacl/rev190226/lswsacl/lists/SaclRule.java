// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswsacl.rev190226.lswsacl.lists;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;

public interface SaclRule extends org.opendaylight.yangtools.yang.binding.DataObject {
    Integer getIpVersion();
    String getAction();
    String getRuleId();
    String getDstPortRange();
    String getSrcPortRange();
    Integer getIpProtocol();
    String getDstIp();
    String getSrcIp();
    OperationBase getOperation();
}
