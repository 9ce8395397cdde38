// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.appsk.rev170907;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.pub.type.rev160115.Password;

public interface ApPsk extends org.opendaylight.yangtools.yang.binding.DataObject {
    Boolean isTunnelEncrypt();
    OperationBase getOperation();
    String getUpdateTime();
    Password getTunnelPsk();
}
