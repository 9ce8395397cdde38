// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.arssid.rev160408.ar.ssids.ar.ssid;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.arssid.rev160408.ar.ssids.ar.ssid.ar.ssid.policy.SsidRateLimit;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.securitypolicy.rev160218.policy.content.Policy;

public interface ArSsidPolicy extends org.opendaylight.yangtools.yang.binding.DataObject {
    SsidRateLimit getSsidRateLimit();
    Policy getPolicy();

}
