// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.vty.rev171212;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.vty.rev171212.policy.content.Policy;

public interface VtyBusiness extends org.opendaylight.yangtools.yang.binding.DataObject {
    Integer getAclConfigType();
    String getId();
    org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase getOperation();
    Policy getPolicy();
    Integer getVtyScreenLength();
    Integer getVtyTimeOut();
}
