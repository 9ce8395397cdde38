// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.secureauth.rev160114.portal.content;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.secureauth.rev160114.portal.content.portal.FreeAcl;

import java.util.List;


/**
 * Getters declared as <R> R take their result type from the call site, so callers need no cast and
 * the compiler checks nothing, whereas the generated binding gives each getter one fixed declared
 * type.
 */
public interface Portal extends org.opendaylight.yangtools.yang.binding.DataObject {

    Boolean isAccountingEnable();

    Integer getAccountingExpire();

    String getAccountingExpireUnit();

    Boolean isAnonymousEnable();

    String getAuthFailedUrlKey();

    String getBakPortalIaeId();

    org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.pub.type.rev160115.Password getBakShareKey();

    String getControllerPortalType();

    String getEscapeStrategy();

    Boolean isFastPushEnable();

    String getFreeAuthType();

    java.util.List<org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.secureauth.rev160114.portal.content.portal.FreeRule> getFreeRule();

    Boolean isGoogleEnable();

    String getInterconnectionMode();

    String getLogoutFailedUrlKey();

    String getLogoutSuccessUrlKey();

    String getLogoutUrlKey();

    String getMasterPortalIaeId();

    Boolean isNormalEnable();

    Boolean isOneKeyAuthEnable();

    Boolean isPassCodeEnable();

    String getPasswordKey();

    Integer getPortalAuthExpire();

    String getPortalAuthExpireUnit();

    String getPortalMode();

    String getPortalPageId();

    Boolean isQqEnable();

    Boolean isQrCodeAuthEnable();

    String getRadiusModelId();

    org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.pub.type.rev160115.Password getShareKey();

    Boolean isSinaEnable();

    Boolean isSmsAuthEnable();

    Integer getSmsPasswordExpire();

    String getSmsPasswordExpireUnit();

    Integer getSmsUserExpire();

    String getSmsUserExpireUnit();

    String getSmsUserGroupId();

    Integer getSmsUserMaxAccessNumber();

    Boolean isSocialMediaEnable();

    String getSuccessUrlKey();

    Integer getTotalAuthExpire();

    Boolean isTwitterEnable();

    Integer getUrlMatchMode();

    String getUserGroupId();

    String getUserNameKey();

    Boolean isUserRegisterEnable();

    Integer getUserRegisterExpire();

    String getUserRegisterExpireUnit();

    Integer getUserRegisterMaxAccessNumber();

    Boolean isUserSyncEnable();

    Boolean isWechatEnable();

    Boolean isWechatUrlAuthEnable();
    java.util.List<org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.secureauth.rev160114.portal.content.portal.FreeAcl> getFreeAcl();
    <R> R getAuthRedirectUrlCarryEnable();
    <R> R getAuthTypeSelection();

    Integer getBakInterval();

    Integer getBakMaxTimes();

    Boolean isBakPortalEnable();

    Boolean isBakPortalGetMethodEnable();

    String getBakPortalPasswordEncrypt();

    String getBakPortalProtocol();

    String getBakPortalServerId();

    String getBakPortalServerIp();
    <R> R getBakPortalServerPort();

    String getBakPortalServerUrl();

    java.util.List<org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.secureauth.rev160114.portal.content.portal.BakUrltemplateParemeter> getBakUrltemplateParemeter();

    Boolean isBakUserSyncEnable();

    String getDelBakPortalServerId();

    String getDelMasterPortalServerId();

    String getDeleteFreeAclId();

    String getDeploiedFreeAclId();

    Boolean isEnableMasterPortalServerDetect();

    org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.secureauth.rev160114.escape.profile.content.EscapeProfile getEscapeProfile();

    String getExistFreeAclId();

    String getFreeAclId();
    <R> R getFreeAclName();

    String getIaeDomain();

    Integer getInterval();

    org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.secureauth.rev160114.portal.content.portal.Lvs getLvs();

    String getMasterPortalServerId();

    java.util.List<org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.secureauth.rev160114.portal.content.portal.MasterUrltemplateParemeter> getMasterUrltemplateParemeter();

    Integer getMaxTimes();

    String getPortalAuthType();

    Boolean isPortalEscapeServerDetect();

    Boolean isPortalGetMethodEnable();

    String getPortalPasswordEncrypt();

    String getPortalProtocol();

    Boolean isPortalRedirectOriginalUrl();

    String getPortalServerIp();

    Integer getPortalServerPort();

    String getPortalServerUrl();

    String getPushProtocol();

    Boolean isRadiusEnable();

    Boolean isSmsUserRegisterEnable();

    org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase getThirdBakPortalServerOperation();

    org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase getThirdPortalServerOperation();
    <R> R getTotalRegisterExpire();
}
