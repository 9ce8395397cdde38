// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.flowqueueprofile.rev191121.flow.queue.profile.business.flow.queue.profiles;

import java.util.List;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.flowqueueprofile.rev191121.flow.queue.profile.business.flow.queue.profiles.flow.queue.profile.QosQueuePara;

public interface FlowQueueProfile extends org.opendaylight.yangtools.yang.binding.DataObject {
    String getFlowQueueId();
    String getName();
    org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase getOperation();
    List<QosQueuePara> getQosQueuePara();
}
