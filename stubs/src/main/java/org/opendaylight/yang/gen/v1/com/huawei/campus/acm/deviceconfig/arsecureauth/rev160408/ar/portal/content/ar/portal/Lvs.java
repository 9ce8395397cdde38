// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.arsecureauth.rev160408.ar.portal.content.ar.portal;


public interface Lvs extends org.opendaylight.yangtools.yang.binding.DataObject {
    String getLvsIp();
    String getDomain();
    String getLvsUrl();
}
