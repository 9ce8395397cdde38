// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.traffic.policy.rev180313.traffic.policies;

import java.util.List;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.traffic.policy.rev180313.traffic.policies.traffic.policy.business.RuleBusiness;

public interface TrafficPolicyBusiness extends org.opendaylight.yangtools.yang.binding.DataObject {
    String getId();
    String getDevicePolicyName();
    String getPolicyName();
    OperationBase getOperationType();
    String getDescription();
    List<RuleBusiness> getRuleBusiness();
    List<String> getOldCategoryName();
}
