// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.flowqueueprofile.rev191121;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.flowqueueprofile.rev191121.flow.queue.profile.business.FlowQueueProfiles;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.flowqueueprofile.rev191121.flow.queue.profile.business.CustomApps;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.flowqueueprofile.rev191121.flow.queue.profile.business.SacProfiles;

public interface FlowQueueProfileBusiness extends org.opendaylight.yangtools.yang.binding.DataObject {
    CustomApps getCustomApps();
    FlowQueueProfiles getFlowQueueProfiles();
    SacProfiles getSacProfiles();
}
