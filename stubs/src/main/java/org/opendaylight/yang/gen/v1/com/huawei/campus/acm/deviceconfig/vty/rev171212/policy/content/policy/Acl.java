// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.vty.rev171212.policy.content.policy;


public interface Acl extends org.opendaylight.yangtools.yang.binding.DataObject {
    String getAction();
    String getDesIp();
    String getDescription();
    String getPort();
    String getPriority();
    String getProtocol();
    String getSrcIp();
    String getSrcPort();
}
