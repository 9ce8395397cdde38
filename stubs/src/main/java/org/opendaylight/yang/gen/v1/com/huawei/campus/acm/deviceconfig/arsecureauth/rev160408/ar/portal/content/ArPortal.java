// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.arsecureauth.rev160408.ar.portal.content;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.arsecureauth.rev160408.ar.portal.content.ar.portal.FreeRule;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.secureauth.rev160114.portal.content.portal.FreeAcl;

import java.util.List;


public interface ArPortal extends org.opendaylight.yangtools.yang.binding.DataObject {
    Boolean isAccountingEnable();
    Object getAccountingExpire();
    Object getAccountingExpireUnit();
    Boolean isAnonymousEnable();
    Object getEscapeStrategy();
    Boolean isFastPushEnable();
    Object getFreeAuthType();
    FreeRule getFreeRule();
    Boolean isNormalEnable();
    Boolean isOneKeyAuthEnable();
    Boolean isPassCodeEnable();
    Object getPortalAuthExpire();
    Object getPortalAuthExpireUnit();
    Object getPortalPageId();
    Object getPushProtocol();
    Boolean isQrCodeAuthEnable();
    Boolean isSmsAuthEnable();
    Object getSmsPasswordExpire();
    Object getSmsPasswordExpireUnit();
    Object getSmsUserExpire();
    Object getSmsUserExpireUnit();
    Object getSmsUserGroupId();
    Boolean getSmsUserMaxAccessNumber();
    Boolean isSocialMediaEnable();
    Object getTotalAuthExpire();
    Object getUserGroupId();
    Boolean isUserRegisterEnable();
    Object getUserRegisterExpire();
    Object getUserRegisterExpireUnit();
    Boolean getUserRegisterMaxAccessNumber();
    Boolean isWechatEnable();
    Boolean isWechatUrlAuthEnable();
    List<FreeAcl> getFreeAcl();
    String getPortalAuthType();
    String getEscapePolicyId();
    Boolean isPortalEnable();

}
