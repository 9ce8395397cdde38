// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.flowqueueprofile.rev191121.flow.queue.profile.business.sac.profiles.sac.profile;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;


public interface SacPolicy extends org.opendaylight.yangtools.yang.binding.DataObject {
    Short getRemarkVaule();
    Short getIndex();
    String getAppId();
    OperationBase getOperation();
}
