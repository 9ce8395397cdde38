// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.arsecureauth.rev160408.ar.auth.content;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.arsecureauth.rev160408.ar.portal.content.ArPortal;

public interface ArAuth extends org.opendaylight.yangtools.yang.binding.DataObject {
    ArPortal getArPortal();
    String getAuthMode();
    Object getPskEncryptType();
    Object getPskSecurityKey();
    OperationBase getPortalServerOperation();
    String getDeletePortalType();
    OperationBase getPortalOperation();
    OperationBase getAuthOperation();
    OperationBase getOpenPskOperation();

}
