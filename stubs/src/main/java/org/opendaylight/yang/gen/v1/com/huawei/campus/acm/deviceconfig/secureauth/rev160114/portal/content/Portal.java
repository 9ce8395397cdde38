// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.secureauth.rev160114.portal.content;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.secureauth.rev160114.portal.content.portal.FreeAcl;

import java.util.List;


public interface Portal extends org.opendaylight.yangtools.yang.binding.DataObject {
    Boolean isAccountingEnable();
    Object getAccountingExpire();
    Object getAccountingExpireUnit();
    Boolean isAnonymousEnable();
    Object getAuthFailedUrlKey();
    Object getBakPortalIaeId();
    Object getBakShareKey();
    Boolean getControllerPortalType();
    Object getEscapeStrategy();
    Boolean isFastPushEnable();
    Object getFreeAuthType();
    Object getFreeRule();
    Boolean isGoogleEnable();
    String getInterconnectionMode();
    Object getLogoutFailedUrlKey();
    Object getLogoutSuccessUrlKey();
    Object getLogoutUrlKey();
    Object getMasterPortalIaeId();
    Boolean isNormalEnable();
    Boolean isOneKeyAuthEnable();
    Boolean isPassCodeEnable();
    Object getPasswordKey();
    Object getPortalAuthExpire();
    Object getPortalAuthExpireUnit();
    Object getPortalMode();
    Object getPortalPageId();
    Boolean isQqEnable();
    Boolean isQrCodeAuthEnable();
    Object getRadiusModelId();
    Object getShareKey();
    Boolean isSinaEnable();
    Boolean isSmsAuthEnable();
    Object getSmsPasswordExpire();
    Object getSmsPasswordExpireUnit();
    Object getSmsUserExpire();
    Object getSmsUserExpireUnit();
    Object getSmsUserGroupId();
    Boolean getSmsUserMaxAccessNumber();
    Boolean isSocialMediaEnable();
    Object getSuccessUrlKey();
    Object getTotalAuthExpire();
    Boolean isTwitterEnable();
    Object getUrlMatchMode();
    Object getUserGroupId();
    Object getUserNameKey();
    Boolean isUserRegisterEnable();
    Object getUserRegisterExpire();
    Object getUserRegisterExpireUnit();
    Boolean getUserRegisterMaxAccessNumber();
    Boolean isUserSyncEnable();
    Boolean isWechatEnable();
    Boolean isWechatUrlAuthEnable();
    List<FreeAcl> getFreeAcl();
}
