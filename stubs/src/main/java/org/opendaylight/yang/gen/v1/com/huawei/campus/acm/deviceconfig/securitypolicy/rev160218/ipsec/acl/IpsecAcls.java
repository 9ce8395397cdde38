// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.securitypolicy.rev160218.ipsec.acl;


public interface IpsecAcls extends org.opendaylight.yangtools.yang.binding.DataObject {
    String getProtocol();
    String getSourceIp();
    String getSourceIpPort();
    String getPriority();
    String getAction();
    String getDescription();
    String getDesIp();
    String getPort();
}
