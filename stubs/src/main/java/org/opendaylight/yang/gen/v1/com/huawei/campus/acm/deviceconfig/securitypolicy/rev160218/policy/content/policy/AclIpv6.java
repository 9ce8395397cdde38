// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.securitypolicy.rev160218.policy.content.policy;


public interface AclIpv6 extends org.opendaylight.yangtools.yang.binding.DataObject {
    Object getAction();
    Object getDesIp();
    Object getDescription();
    Object getPort();
    Object getPriority();
    Object getProtocol();
}
