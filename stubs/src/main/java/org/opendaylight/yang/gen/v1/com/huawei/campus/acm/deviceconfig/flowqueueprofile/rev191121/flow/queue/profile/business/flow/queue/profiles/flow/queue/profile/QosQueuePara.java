// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.flowqueueprofile.rev191121.flow.queue.profile.business.flow.queue.profiles.flow.queue.profile;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;


public interface QosQueuePara extends org.opendaylight.yangtools.yang.binding.DataObject {
    Long getShapingValue();
    Short getQueueIndex();
    OperationBase getOperation();
}
