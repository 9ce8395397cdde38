// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.flowqueueprofile.rev191121.flow.queue.profile.business.custom.apps.custom.app;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;


public interface AppRule extends org.opendaylight.yangtools.yang.binding.DataObject {
    String getIp();
    String getDomain();
    String getPort();
    OperationBase getOperation();
    Integer getUclGroupIndex();
    String getProtocol();
    Integer getIndex();
}
