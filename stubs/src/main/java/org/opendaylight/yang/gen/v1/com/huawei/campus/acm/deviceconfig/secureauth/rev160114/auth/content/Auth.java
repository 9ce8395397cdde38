// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.secureauth.rev160114.auth.content;

import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.pub.type.rev160115.Password;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;


public interface Auth extends org.opendaylight.yangtools.yang.binding.DataObject {
    Object getAuthMode();
    Boolean isEnableMacAuth();
    Object getMacAuthMethod();
    Boolean isMacAutoBinding();
    Object getPortal();
    Object getPskEncryptType();
    Boolean getPskSecurityKey();
    Object getRadius();
    OperationBase getAuthOperation();
    OperationBase getRadiusOperation();
    OperationBase getOpenPskOperation();
    OperationBase getPortalOperation();
    OperationBase getMacOperation();
    OperationBase getPortalServerOperation();
    OperationBase getDot1xOperation();
    OperationBase getPassthroughDomainOperation();
    OperationBase getAuthorizationOperation();
    String getDeletePortalType();
    Password getSaePskSecurityKey();
    Password getSaeSecurityKey();
}
