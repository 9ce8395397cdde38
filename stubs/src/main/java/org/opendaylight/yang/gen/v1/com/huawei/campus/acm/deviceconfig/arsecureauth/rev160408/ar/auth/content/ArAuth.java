// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.arsecureauth.rev160408.ar.auth.content;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.arsecureauth.rev160408.ar.portal.content.ArPortal;

/**
 * Declares getters only, with no QNAME constant or Augmentable supertype, unlike the generated
 * binding interface, so nothing here can carry augmentations.
 */
public interface ArAuth extends org.opendaylight.yangtools.yang.binding.DataObject {
    ArPortal getArPortal();
    org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.arsecureauth.rev160408.radius.content.Radius getRadius();
    String getAuthMode();
    String getPskEncryptType();
    org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.pub.type.rev160115.Password getPskSecurityKey();
    OperationBase getPortalServerOperation();
    String getDeletePortalType();
    OperationBase getPortalOperation();
    OperationBase getAuthOperation();
    OperationBase getOpenPskOperation();

    String getDot1xEncryptType();
    String getDot1xAuthType();
    org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase getPassthroughDomainOperation();
    org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase getPassthroughRelOperation();
}
