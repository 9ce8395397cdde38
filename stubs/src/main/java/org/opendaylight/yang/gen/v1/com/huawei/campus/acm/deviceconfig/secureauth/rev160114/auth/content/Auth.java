// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.secureauth.rev160114.auth.content;

import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.pub.type.rev160115.Password;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;


/**
 * Unlike a generated binding, where each getter has one fixed return type, this stub declares
 * getPassthroughRelOperation generic. The caller's assignment picks the type, so a mismatch only
 * shows up as a ClassCastException where the result is used.
 */
public interface Auth extends org.opendaylight.yangtools.yang.binding.DataObject,
    org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.secureauth.rev160114.PortalContent {

    String getAuthMode();

    Boolean isEnableMacAuth();

    String getMacAuthMethod();

    Boolean isMacAutoBinding();

    org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.secureauth.rev160114.portal.content.Portal getPortal();

    String getPskEncryptType();

    org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.pub.type.rev160115.Password getPskSecurityKey();

    org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.secureauth.rev160114.radius.content.Radius getRadius();
    OperationBase getAuthOperation();

    OperationBase getRadiusOperation();
    org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase getOpenPskOperation();

    OperationBase getPortalOperation();
    OperationBase getMacOperation();

    org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase getPortalServerOperation();
    OperationBase getDot1xOperation();

    org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase getPassthroughDomainOperation();
    OperationBase getAuthorizationOperation();

    String getDeletePortalType();

    org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.pub.type.rev160115.Password getSaePskSecurityKey();

    org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.pub.type.rev160115.Password getSaeSecurityKey();
    org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.secureauth.rev160114.authorization.content.Authorization getAuthorization();

    String getDot1xAuthType();

    String getDot1xEncryptType();

    org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.secureauth.rev160114.escape.profile.content.EscapeProfile getEscapeProfile();

    String getEscapeStrategy();

    Boolean isOweTransitionMode();
    <R> R getPassthroughRelOperation();

    String getPushProtocol();

    String getSaeEncryptType();

    String getSaePskEncryptType();

    String getSecurityKeyType();

    String getTransitionOpenSsid();

    String getTransitionOpenSsidName();

    String getWepType();
}
