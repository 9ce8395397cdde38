// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.snmp.rev170824.snmp.business;

import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.pub.type.rev160115.Password;

public interface AccessUsers extends org.opendaylight.yangtools.yang.binding.DataObject {
    String getAuthProtocol();
    Password getAuthenticate();
    Password getPassword();
    String getPrivateProtocol();
    String getUsername();
}
