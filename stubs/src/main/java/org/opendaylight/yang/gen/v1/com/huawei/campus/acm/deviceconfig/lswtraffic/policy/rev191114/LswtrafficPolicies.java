// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswtraffic.policy.rev191114;

import java.util.List;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswtraffic.policy.rev191114.lswtraffic.policies.LswtrafficPolicyBusiness;

public interface LswtrafficPolicies extends org.opendaylight.yangtools.yang.binding.DataObject {
    List<LswtrafficPolicyBusiness> getLswtrafficPolicyBusiness();
    String getDeviceId();
    java.lang.String getDeviceEsn();
    java.lang.String getDeviceName();
}
