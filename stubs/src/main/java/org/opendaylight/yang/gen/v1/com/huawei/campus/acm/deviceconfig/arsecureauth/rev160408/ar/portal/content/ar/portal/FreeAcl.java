// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.arsecureauth.rev160408.ar.portal.content.ar.portal;


public interface FreeAcl extends org.opendaylight.yangtools.yang.binding.DataObject {
    String getDomain();
    Integer getAclId();
    Integer getProtocol();
    String getOperation();
    String getDestinationPort();
}
