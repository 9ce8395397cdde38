// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.customapp.rev191209.custom.app.business.custom.app;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;


public interface AppRule extends org.opendaylight.yangtools.yang.binding.DataObject {
    String getDomain();
    String getDstPort();
    OperationBase getOperation();
    String getIp();
    Integer getUclGroupIndex();
    Integer getIndex();
    String getProtocol();
}
