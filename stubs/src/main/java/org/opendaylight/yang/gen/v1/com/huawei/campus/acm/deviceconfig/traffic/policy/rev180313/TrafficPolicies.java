// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.traffic.policy.rev180313;

import java.util.List;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.traffic.policy.rev180313.traffic.policies.TrafficPolicyBusiness;

public interface TrafficPolicies extends org.opendaylight.yangtools.yang.binding.DataObject {
    List<TrafficPolicyBusiness> getTrafficPolicyBusiness();
    String getCondition();
}
