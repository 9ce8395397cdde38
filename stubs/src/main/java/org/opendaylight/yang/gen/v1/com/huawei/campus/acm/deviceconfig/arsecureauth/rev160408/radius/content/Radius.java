// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.arsecureauth.rev160408.radius.content;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.arsecureauth.rev160408.radius.content.radius.Daa;

public interface Radius extends org.opendaylight.yangtools.yang.binding.DataObject {
    String getRadiusTmplName();
    String getRadiusTmplId();
    Daa getDaa();
}
