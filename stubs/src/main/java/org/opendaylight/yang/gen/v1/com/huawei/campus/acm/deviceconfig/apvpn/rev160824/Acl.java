// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.apvpn.rev160824;


public interface Acl extends org.opendaylight.yangtools.yang.binding.DataObject {
    Boolean isAction();
    String getDescription();
    String getSourceIp();
    String getSourceIpPort();
    String getDesIp();
    String getPort();
    String getProtocol();
    Integer getPriority();
}
