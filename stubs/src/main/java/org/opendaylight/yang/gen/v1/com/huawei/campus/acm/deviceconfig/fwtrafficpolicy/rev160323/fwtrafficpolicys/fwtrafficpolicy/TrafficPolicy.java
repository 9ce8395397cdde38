// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwtrafficpolicy.rev160323.fwtrafficpolicys.fwtrafficpolicy;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwtrafficpolicy.rev160323.RateLimit;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwtrafficpolicy.rev160323.fwtrafficpolicys.fwtrafficpolicy.traffic.policy.TerminalRateLimit;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwtrafficpolicy.rev160323.fwtrafficpolicys.fwtrafficpolicy.traffic.policy.UserGroupGuardRateLimit;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwtrafficpolicy.rev160323.fwtrafficpolicys.fwtrafficpolicy.traffic.policy.UserGroupRateLimit;

/**
 * Unlike the generated binding, this stub declares no QNAME constant and extends neither ChildOf
 * nor Augmentable.
 */
public interface TrafficPolicy extends org.opendaylight.yangtools.yang.binding.DataObject {
    String getPerIpUser();
    Integer getDscp();
    Integer getTrafficPolicyPriority();
    TerminalRateLimit getTerminalRateLimit();
    UserGroupRateLimit getUserGroupRateLimit();
    UserGroupGuardRateLimit getUserGroupGuardRateLimit();
}
