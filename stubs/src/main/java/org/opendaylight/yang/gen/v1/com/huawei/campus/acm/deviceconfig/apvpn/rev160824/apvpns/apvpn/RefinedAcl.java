// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.apvpn.rev160824.apvpns.apvpn;


public interface RefinedAcl extends org.opendaylight.yangtools.yang.binding.DataObject,
    org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.apvpn.rev160824.Acl {
    Boolean isAction();
    String getDescription();
    String getSourceIp();
    String getSourceIpPort();
    String getDesIp();
    String getPort();
    Integer getPriority();
    String getProtocol();
}
