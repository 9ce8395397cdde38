// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.ssid.rev151223.ap.ssids.ssid;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.ssid.rev151223.ap.ssids.ssid.ssid.policy.SsidRateLimit;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.ssid.rev151223.ap.ssids.ssid.ssid.policy.TerminalDynamicRateLimit;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.ssid.rev151223.ap.ssids.ssid.ssid.policy.TerminalRateLimit;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.vty.rev171212.policy.content.Policy;

/**
 * The generated interface also extends ChildOf and Augmentable and declares a QNAME constant; this
 * stub extends only DataObject, so none of those are available.
 */
public interface SsidPolicy extends org.opendaylight.yangtools.yang.binding.DataObject {

    org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.securitypolicy.rev160218.policy.content.Policy getPolicy();

    SsidRateLimit getSsidRateLimit();

    org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.ssid.rev151223.ap.ssids.ssid.ssid.policy.TerminalRateLimit getTerminalRateLimit();
    Boolean isEnableIpv6();
    Boolean isDeleteIpv6();

    Boolean isDeleteIpv6Deny();

    Boolean isTrafficStatistics();
    TerminalDynamicRateLimit getTerminalDynamicRateLimit();
    OperationBase getIpsecAclOperation();

    java.util.List<org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.securitypolicy.rev160218.ipsec.acl.IpsecAcls> getIpsecAcls();
}
