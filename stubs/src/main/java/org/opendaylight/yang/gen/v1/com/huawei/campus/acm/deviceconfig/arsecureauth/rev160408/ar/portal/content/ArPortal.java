// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.arsecureauth.rev160408.ar.portal.content;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.arsecureauth.rev160408.ar.portal.content.ar.portal.FreeRule;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.arsecureauth.rev160408.ar.portal.content.ar.portal.FreeAcl;

import java.util.List;


/**
 * Declares the read-only view of portal settings that ArPortalBuilder fills and its Impl returns;
 * in this stub it extends only DataObject, whereas generated YANG container interfaces also extend
 * Augmentable, so no augmentation accessors exist here.
 */
public interface ArPortal extends org.opendaylight.yangtools.yang.binding.DataObject {
    Boolean isAccountingEnable();
    Integer getAccountingExpire();
    String getAccountingExpireUnit();
    Boolean isAnonymousEnable();
    String getEscapeStrategy();
    Boolean isFastPushEnable();
    String getFreeAuthType();
    java.util.List<FreeRule> getFreeRule();
    Boolean isNormalEnable();
    Boolean isOneKeyAuthEnable();
    Boolean isPassCodeEnable();
    Integer getPortalAuthExpire();
    String getPortalAuthExpireUnit();
    String getPortalPageId();
    String getPushProtocol();
    Boolean isQrCodeAuthEnable();
    Boolean isSmsAuthEnable();
    Integer getSmsPasswordExpire();
    String getSmsPasswordExpireUnit();
    Integer getSmsUserExpire();
    String getSmsUserExpireUnit();
    String getSmsUserGroupId();
    Integer getSmsUserMaxAccessNumber();
    Boolean isSocialMediaEnable();
    Integer getTotalAuthExpire();
    String getUserGroupId();
    Boolean isUserRegisterEnable();
    Integer getUserRegisterExpire();
    String getUserRegisterExpireUnit();
    Integer getUserRegisterMaxAccessNumber();
    Boolean isWechatEnable();
    Boolean isWechatUrlAuthEnable();
    List<FreeAcl> getFreeAcl();
    String getPortalAuthType();
    String getEscapePolicyId();
    Boolean isPortalEnable();

    String getPortalServerIp();
    String getPortalServerUrl();
    String getFreeAclId();
    String getFreeAclNum();
    String getFreeAclName();
    String getDeploiedFreeAclId();
    String getExistFreeAclId();
    String getDeleteFreeAclId();
    Boolean isSmsUserRegisterEnable();
    Boolean isInAccountingStart();
    org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.pub.type.rev160115.Password getShareKey();
    Integer getTotalRegisterExpire();
    org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.arsecureauth.rev160408.ar.portal.content.ar.portal.Lvs getLvs();
}
