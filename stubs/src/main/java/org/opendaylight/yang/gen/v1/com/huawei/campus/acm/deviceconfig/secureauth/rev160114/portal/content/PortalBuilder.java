// Stand-in for the generated YANG binding builder of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.secureauth.rev160114.portal.content;

import java.util.HashMap;
import java.util.Map;
import org.opendaylight.yang.gen.BindingProxy;

public class PortalBuilder {
    private Boolean fAccountingEnable;
    private Integer fAccountingExpire;
    private String fAccountingExpireUnit;
    private Boolean fAnonymousEnable;
    private String fAuthFailedUrlKey;
    /**
     * This field and the other Object fields sit behind the getters that Portal declares as <R> R.
     * Their setters accept a value of any type, unlike the generated builder, whose setters each
     * take the leaf's declared type.
     */
    private Object fAuthRedirectUrlCarryEnable;
    private Object fAuthTypeSelection;
    private Integer fBakInterval;
    private Integer fBakMaxTimes;
    private Boolean fBakPortalEnable;
    private Boolean fBakPortalGetMethodEnable;
    private String fBakPortalIaeId;
    private String fBakPortalPasswordEncrypt;
    private String fBakPortalProtocol;
    private String fBakPortalServerId;
    private String fBakPortalServerIp;
    private Object fBakPortalServerPort;
    private String fBakPortalServerUrl;
    private org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.pub.type.rev160115.Password fBakShareKey;
    private java.util.List<org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.secureauth.rev160114.portal.content.portal.BakUrltemplateParemeter> fBakUrltemplateParemeter;
    private Boolean fBakUserSyncEnable;
    private String fControllerPortalType;
    private String fDelBakPortalServerId;
    private String fDelMasterPortalServerId;
    private String fDeleteFreeAclId;
    private String fDeploiedFreeAclId;
    private Boolean fEnableMasterPortalServerDetect;
    private org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.secureauth.rev160114.escape.profile.content.EscapeProfile fEscapeProfile;
    private String fEscapeStrategy;
    private String fExistFreeAclId;
    private Boolean fFastPushEnable;
    private java.util.List<org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.secureauth.rev160114.portal.content.portal.FreeAcl> fFreeAcl;
    private String fFreeAclId;
    private Object fFreeAclName;
    private String fFreeAuthType;
    private java.util.List<org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.secureauth.rev160114.portal.content.portal.FreeRule> fFreeRule;
    private Boolean fGoogleEnable;
    private String fIaeDomain;
    private String fInterconnectionMode;
    private Integer fInterval;
    private String fLogoutFailedUrlKey;
    private String fLogoutSuccessUrlKey;
    private String fLogoutUrlKey;
    private org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.secureauth.rev160114.portal.content.portal.Lvs fLvs;
    private String fMasterPortalIaeId;
    private String fMasterPortalServerId;
    private java.util.List<org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.secureauth.rev160114.portal.content.portal.MasterUrltemplateParemeter> fMasterUrltemplateParemeter;
    private Integer fMaxTimes;
    private Boolean fNormalEnable;
    private Boolean fOneKeyAuthEnable;
    private Boolean fPassCodeEnable;
    private String fPasswordKey;
    private Integer fPortalAuthExpire;
    private String fPortalAuthExpireUnit;
    private String fPortalAuthType;
    private Boolean fPortalEscapeServerDetect;
    private Boolean fPortalGetMethodEnable;
    private String fPortalMode;
    private String fPortalPageId;
    private String fPortalPasswordEncrypt;
    private String fPortalProtocol;
    private Boolean fPortalRedirectOriginalUrl;
    private String fPortalServerIp;
    private Integer fPortalServerPort;
    private String fPortalServerUrl;
    private String fPushProtocol;
    private Boolean fQqEnable;
    private Boolean fQrCodeAuthEnable;
    private Boolean fRadiusEnable;
    private String fRadiusModelId;
    private org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.pub.type.rev160115.Password fShareKey;
    private Boolean fSinaEnable;
    private Boolean fSmsAuthEnable;
    private Integer fSmsPasswordExpire;
    private String fSmsPasswordExpireUnit;
    private Integer fSmsUserExpire;
    private String fSmsUserExpireUnit;
    private String fSmsUserGroupId;
    private Integer fSmsUserMaxAccessNumber;
    private Boolean fSmsUserRegisterEnable;
    private Boolean fSocialMediaEnable;
    private String fSuccessUrlKey;
    private org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase fThirdBakPortalServerOperation;
    private org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase fThirdPortalServerOperation;
    private Integer fTotalAuthExpire;
    private Object fTotalRegisterExpire;
    private Boolean fTwitterEnable;
    private Integer fUrlMatchMode;
    private String fUserGroupId;
    private String fUserNameKey;
    private Boolean fUserRegisterEnable;
    private Integer fUserRegisterExpire;
    private String fUserRegisterExpireUnit;
    private Integer fUserRegisterMaxAccessNumber;
    private Boolean fUserSyncEnable;
    private Boolean fWechatEnable;
    private Boolean fWechatUrlAuthEnable;

    public PortalBuilder() {
    }

    public PortalBuilder(Portal base) {
        BindingProxy.copyFields(base, this);
    }

    public Boolean isAccountingEnable() {
        return fAccountingEnable;
    }

    public PortalBuilder setAccountingEnable(Boolean value) {
        this.fAccountingEnable = value;
        return this;
    }

    public Integer getAccountingExpire() {
        return fAccountingExpire;
    }

    public PortalBuilder setAccountingExpire(Integer value) {
        this.fAccountingExpire = value;
        return this;
    }

    public String getAccountingExpireUnit() {
        return fAccountingExpireUnit;
    }

    public PortalBuilder setAccountingExpireUnit(String value) {
        this.fAccountingExpireUnit = value;
        return this;
    }

    public Boolean isAnonymousEnable() {
        return fAnonymousEnable;
    }

    public PortalBuilder setAnonymousEnable(Boolean value) {
        this.fAnonymousEnable = value;
        return this;
    }

    public String getAuthFailedUrlKey() {
        return fAuthFailedUrlKey;
    }

    public PortalBuilder setAuthFailedUrlKey(String value) {
        this.fAuthFailedUrlKey = value;
        return this;
    }

    public Object getAuthRedirectUrlCarryEnable() {
        return fAuthRedirectUrlCarryEnable;
    }

    public PortalBuilder setAuthRedirectUrlCarryEnable(Object value) {
        this.fAuthRedirectUrlCarryEnable = value;
        return this;
    }

    public Object getAuthTypeSelection() {
        return fAuthTypeSelection;
    }

    public PortalBuilder setAuthTypeSelection(Object value) {
        this.fAuthTypeSelection = value;
        return this;
    }

    public Integer getBakInterval() {
        return fBakInterval;
    }

    public PortalBuilder setBakInterval(Integer value) {
        this.fBakInterval = value;
        return this;
    }

    public Integer getBakMaxTimes() {
        return fBakMaxTimes;
    }

    public PortalBuilder setBakMaxTimes(Integer value) {
        this.fBakMaxTimes = value;
        return this;
    }

    public Boolean isBakPortalEnable() {
        return fBakPortalEnable;
    }

    public PortalBuilder setBakPortalEnable(Boolean value) {
        this.fBakPortalEnable = value;
        return this;
    }

    public Boolean isBakPortalGetMethodEnable() {
        return fBakPortalGetMethodEnable;
    }

    public PortalBuilder setBakPortalGetMethodEnable(Boolean value) {
        this.fBakPortalGetMethodEnable = value;
        return this;
    }

    public String getBakPortalIaeId() {
        return fBakPortalIaeId;
    }

    public PortalBuilder setBakPortalIaeId(String value) {
        this.fBakPortalIaeId = value;
        return this;
    }

    public String getBakPortalPasswordEncrypt() {
        return fBakPortalPasswordEncrypt;
    }

    public PortalBuilder setBakPortalPasswordEncrypt(String value) {
        this.fBakPortalPasswordEncrypt = value;
        return this;
    }

    public String getBakPortalProtocol() {
        return fBakPortalProtocol;
    }

    public PortalBuilder setBakPortalProtocol(String value) {
        this.fBakPortalProtocol = value;
        return this;
    }

    public String getBakPortalServerId() {
        return fBakPortalServerId;
    }

    public PortalBuilder setBakPortalServerId(String value) {
        this.fBakPortalServerId = value;
        return this;
    }

    public String getBakPortalServerIp() {
        return fBakPortalServerIp;
    }

    public PortalBuilder setBakPortalServerIp(String value) {
        this.fBakPortalServerIp = value;
        return this;
    }

    public Object getBakPortalServerPort() {
        return fBakPortalServerPort;
    }

    public PortalBuilder setBakPortalServerPort(Object value) {
        this.fBakPortalServerPort = value;
        return this;
    }

    public String getBakPortalServerUrl() {
        return fBakPortalServerUrl;
    }

    public PortalBuilder setBakPortalServerUrl(String value) {
        this.fBakPortalServerUrl = value;
        return this;
    }

    public org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.pub.type.rev160115.Password getBakShareKey() {
        return fBakShareKey;
    }

    public PortalBuilder setBakShareKey(org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.pub.type.rev160115.Password value) {
        this.fBakShareKey = value;
        return this;
    }

    public java.util.List<org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.secureauth.rev160114.portal.content.portal.BakUrltemplateParemeter> getBakUrltemplateParemeter() {
        return fBakUrltemplateParemeter;
    }

    public PortalBuilder setBakUrltemplateParemeter(java.util.List<org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.secureauth.rev160114.portal.content.portal.BakUrltemplateParemeter> value) {
        this.fBakUrltemplateParemeter = value;
        return this;
    }

    public Boolean isBakUserSyncEnable() {
        return fBakUserSyncEnable;
    }

    public PortalBuilder setBakUserSyncEnable(Boolean value) {
        this.fBakUserSyncEnable = value;
        return this;
    }

    public String getControllerPortalType() {
        return fControllerPortalType;
    }

    public PortalBuilder setControllerPortalType(String value) {
        this.fControllerPortalType = value;
        return this;
    }

    public String getDelBakPortalServerId() {
        return fDelBakPortalServerId;
    }

    public PortalBuilder setDelBakPortalServerId(String value) {
        this.fDelBakPortalServerId = value;
        return this;
    }

    public String getDelMasterPortalServerId() {
        return fDelMasterPortalServerId;
    }

    public PortalBuilder setDelMasterPortalServerId(String value) {
        this.fDelMasterPortalServerId = value;
        return this;
    }

    public String getDeleteFreeAclId() {
        return fDeleteFreeAclId;
    }

    public PortalBuilder setDeleteFreeAclId(String value) {
        this.fDeleteFreeAclId = value;
        return this;
    }

    public String getDeploiedFreeAclId() {
        return fDeploiedFreeAclId;
    }

    public PortalBuilder setDeploiedFreeAclId(String value) {
        this.fDeploiedFreeAclId = value;
        return this;
    }

    public Boolean isEnableMasterPortalServerDetect() {
        return fEnableMasterPortalServerDetect;
    }

    public PortalBuilder setEnableMasterPortalServerDetect(Boolean value) {
        this.fEnableMasterPortalServerDetect = value;
        return this;
    }

    public org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.secureauth.rev160114.escape.profile.content.EscapeProfile getEscapeProfile() {
        return fEscapeProfile;
    }

    public PortalBuilder setEscapeProfile(org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.secureauth.rev160114.escape.profile.content.EscapeProfile value) {
        this.fEscapeProfile = value;
        return this;
    }

    public String getEscapeStrategy() {
        return fEscapeStrategy;
    }

    public PortalBuilder setEscapeStrategy(String value) {
        this.fEscapeStrategy = value;
        return this;
    }

    public String getExistFreeAclId() {
        return fExistFreeAclId;
    }

    public PortalBuilder setExistFreeAclId(String value) {
        this.fExistFreeAclId = value;
        return this;
    }

    public Boolean isFastPushEnable() {
        return fFastPushEnable;
    }

    public PortalBuilder setFastPushEnable(Boolean value) {
        this.fFastPushEnable = value;
        return this;
    }

    public java.util.List<org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.secureauth.rev160114.portal.content.portal.FreeAcl> getFreeAcl() {
        return fFreeAcl;
    }

    public PortalBuilder setFreeAcl(java.util.List<org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.secureauth.rev160114.portal.content.portal.FreeAcl> value) {
        this.fFreeAcl = value;
        return this;
    }

    public String getFreeAclId() {
        return fFreeAclId;
    }

    public PortalBuilder setFreeAclId(String value) {
        this.fFreeAclId = value;
        return this;
    }

    public Object getFreeAclName() {
        return fFreeAclName;
    }

    public PortalBuilder setFreeAclName(Object value) {
        this.fFreeAclName = value;
        return this;
    }

    public String getFreeAuthType() {
        return fFreeAuthType;
    }

    public PortalBuilder setFreeAuthType(String value) {
        this.fFreeAuthType = value;
        return this;
    }

    public java.util.List<org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.secureauth.rev160114.portal.content.portal.FreeRule> getFreeRule() {
        return fFreeRule;
    }

    public PortalBuilder setFreeRule(java.util.List<org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.secureauth.rev160114.portal.content.portal.FreeRule> value) {
        this.fFreeRule = value;
        return this;
    }

    public Boolean isGoogleEnable() {
        return fGoogleEnable;
    }

    public PortalBuilder setGoogleEnable(Boolean value) {
        this.fGoogleEnable = value;
        return this;
    }

    public String getIaeDomain() {
        return fIaeDomain;
    }

    public PortalBuilder setIaeDomain(String value) {
        this.fIaeDomain = value;
        return this;
    }

    public String getInterconnectionMode() {
        return fInterconnectionMode;
    }

    public PortalBuilder setInterconnectionMode(String value) {
        this.fInterconnectionMode = value;
        return this;
    }

    public Integer getInterval() {
        return fInterval;
    }

    public PortalBuilder setInterval(Integer value) {
        this.fInterval = value;
        return this;
    }

    public String getLogoutFailedUrlKey() {
        return fLogoutFailedUrlKey;
    }

    public PortalBuilder setLogoutFailedUrlKey(String value) {
        this.fLogoutFailedUrlKey = value;
        return this;
    }

    public String getLogoutSuccessUrlKey() {
        return fLogoutSuccessUrlKey;
    }

    public PortalBuilder setLogoutSuccessUrlKey(String value) {
        this.fLogoutSuccessUrlKey = value;
        return this;
    }

    public String getLogoutUrlKey() {
        return fLogoutUrlKey;
    }

    public PortalBuilder setLogoutUrlKey(String value) {
        this.fLogoutUrlKey = value;
        return this;
    }

    public org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.secureauth.rev160114.portal.content.portal.Lvs getLvs() {
        return fLvs;
    }

    public PortalBuilder setLvs(org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.secureauth.rev160114.portal.content.portal.Lvs value) {
        this.fLvs = value;
        return this;
    }

    public String getMasterPortalIaeId() {
        return fMasterPortalIaeId;
    }

    public PortalBuilder setMasterPortalIaeId(String value) {
        this.fMasterPortalIaeId = value;
        return this;
    }

    public String getMasterPortalServerId() {
        return fMasterPortalServerId;
    }

    public PortalBuilder setMasterPortalServerId(String value) {
        this.fMasterPortalServerId = value;
        return this;
    }

    public java.util.List<org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.secureauth.rev160114.portal.content.portal.MasterUrltemplateParemeter> getMasterUrltemplateParemeter() {
        return fMasterUrltemplateParemeter;
    }

    public PortalBuilder setMasterUrltemplateParemeter(java.util.List<org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.secureauth.rev160114.portal.content.portal.MasterUrltemplateParemeter> value) {
        this.fMasterUrltemplateParemeter = value;
        return this;
    }

    public Integer getMaxTimes() {
        return fMaxTimes;
    }

    public PortalBuilder setMaxTimes(Integer value) {
        this.fMaxTimes = value;
        return this;
    }

    public Boolean isNormalEnable() {
        return fNormalEnable;
    }

    public PortalBuilder setNormalEnable(Boolean value) {
        this.fNormalEnable = value;
        return this;
    }

    public Boolean isOneKeyAuthEnable() {
        return fOneKeyAuthEnable;
    }

    public PortalBuilder setOneKeyAuthEnable(Boolean value) {
        this.fOneKeyAuthEnable = value;
        return this;
    }

    public Boolean isPassCodeEnable() {
        return fPassCodeEnable;
    }

    public PortalBuilder setPassCodeEnable(Boolean value) {
        this.fPassCodeEnable = value;
        return this;
    }

    public String getPasswordKey() {
        return fPasswordKey;
    }

    public PortalBuilder setPasswordKey(String value) {
        this.fPasswordKey = value;
        return this;
    }

    public Integer getPortalAuthExpire() {
        return fPortalAuthExpire;
    }

    public PortalBuilder setPortalAuthExpire(Integer value) {
        this.fPortalAuthExpire = value;
        return this;
    }

    public String getPortalAuthExpireUnit() {
        return fPortalAuthExpireUnit;
    }

    public PortalBuilder setPortalAuthExpireUnit(String value) {
        this.fPortalAuthExpireUnit = value;
        return this;
    }

    public String getPortalAuthType() {
        return fPortalAuthType;
    }

    public PortalBuilder setPortalAuthType(String value) {
        this.fPortalAuthType = value;
        return this;
    }

    public Boolean isPortalEscapeServerDetect() {
        return fPortalEscapeServerDetect;
    }

    public PortalBuilder setPortalEscapeServerDetect(Boolean value) {
        this.fPortalEscapeServerDetect = value;
        return this;
    }

    public Boolean isPortalGetMethodEnable() {
        return fPortalGetMethodEnable;
    }

    public PortalBuilder setPortalGetMethodEnable(Boolean value) {
        this.fPortalGetMethodEnable = value;
        return this;
    }

    public String getPortalMode() {
        return fPortalMode;
    }

    public PortalBuilder setPortalMode(String value) {
        this.fPortalMode = value;
        return this;
    }

    public String getPortalPageId() {
        return fPortalPageId;
    }

    public PortalBuilder setPortalPageId(String value) {
        this.fPortalPageId = value;
        return this;
    }

    public String getPortalPasswordEncrypt() {
        return fPortalPasswordEncrypt;
    }

    public PortalBuilder setPortalPasswordEncrypt(String value) {
        this.fPortalPasswordEncrypt = value;
        return this;
    }

    public String getPortalProtocol() {
        return fPortalProtocol;
    }

    public PortalBuilder setPortalProtocol(String value) {
        this.fPortalProtocol = value;
        return this;
    }

    public Boolean isPortalRedirectOriginalUrl() {
        return fPortalRedirectOriginalUrl;
    }

    public PortalBuilder setPortalRedirectOriginalUrl(Boolean value) {
        this.fPortalRedirectOriginalUrl = value;
        return this;
    }

    public String getPortalServerIp() {
        return fPortalServerIp;
    }

    public PortalBuilder setPortalServerIp(String value) {
        this.fPortalServerIp = value;
        return this;
    }

    public Integer getPortalServerPort() {
        return fPortalServerPort;
    }

    public PortalBuilder setPortalServerPort(Integer value) {
        this.fPortalServerPort = value;
        return this;
    }

    public String getPortalServerUrl() {
        return fPortalServerUrl;
    }

    public PortalBuilder setPortalServerUrl(String value) {
        this.fPortalServerUrl = value;
        return this;
    }

    public String getPushProtocol() {
        return fPushProtocol;
    }

    public PortalBuilder setPushProtocol(String value) {
        this.fPushProtocol = value;
        return this;
    }

    public Boolean isQqEnable() {
        return fQqEnable;
    }

    public PortalBuilder setQqEnable(Boolean value) {
        this.fQqEnable = value;
        return this;
    }

    public Boolean isQrCodeAuthEnable() {
        return fQrCodeAuthEnable;
    }

    public PortalBuilder setQrCodeAuthEnable(Boolean value) {
        this.fQrCodeAuthEnable = value;
        return this;
    }

    public Boolean isRadiusEnable() {
        return fRadiusEnable;
    }

    public PortalBuilder setRadiusEnable(Boolean value) {
        this.fRadiusEnable = value;
        return this;
    }

    public String getRadiusModelId() {
        return fRadiusModelId;
    }

    public PortalBuilder setRadiusModelId(String value) {
        this.fRadiusModelId = value;
        return this;
    }

    public org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.pub.type.rev160115.Password getShareKey() {
        return fShareKey;
    }

    public PortalBuilder setShareKey(org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.pub.type.rev160115.Password value) {
        this.fShareKey = value;
        return this;
    }

    public Boolean isSinaEnable() {
        return fSinaEnable;
    }

    public PortalBuilder setSinaEnable(Boolean value) {
        this.fSinaEnable = value;
        return this;
    }

    public Boolean isSmsAuthEnable() {
        return fSmsAuthEnable;
    }

    public PortalBuilder setSmsAuthEnable(Boolean value) {
        this.fSmsAuthEnable = value;
        return this;
    }

    public Integer getSmsPasswordExpire() {
        return fSmsPasswordExpire;
    }

    public PortalBuilder setSmsPasswordExpire(Integer value) {
        this.fSmsPasswordExpire = value;
        return this;
    }

    public String getSmsPasswordExpireUnit() {
        return fSmsPasswordExpireUnit;
    }

    public PortalBuilder setSmsPasswordExpireUnit(String value) {
        this.fSmsPasswordExpireUnit = value;
        return this;
    }

    public Integer getSmsUserExpire() {
        return fSmsUserExpire;
    }

    public PortalBuilder setSmsUserExpire(Integer value) {
        this.fSmsUserExpire = value;
        return this;
    }

    public String getSmsUserExpireUnit() {
        return fSmsUserExpireUnit;
    }

    public PortalBuilder setSmsUserExpireUnit(String value) {
        this.fSmsUserExpireUnit = value;
        return this;
    }

    public String getSmsUserGroupId() {
        return fSmsUserGroupId;
    }

    public PortalBuilder setSmsUserGroupId(String value) {
        this.fSmsUserGroupId = value;
        return this;
    }

    public Integer getSmsUserMaxAccessNumber() {
        return fSmsUserMaxAccessNumber;
    }

    public PortalBuilder setSmsUserMaxAccessNumber(Integer value) {
        this.fSmsUserMaxAccessNumber = value;
        return this;
    }

    public Boolean isSmsUserRegisterEnable() {
        return fSmsUserRegisterEnable;
    }

    public PortalBuilder setSmsUserRegisterEnable(Boolean value) {
        this.fSmsUserRegisterEnable = value;
        return this;
    }

    public Boolean isSocialMediaEnable() {
        return fSocialMediaEnable;
    }

    public PortalBuilder setSocialMediaEnable(Boolean value) {
        this.fSocialMediaEnable = value;
        return this;
    }

    public String getSuccessUrlKey() {
        return fSuccessUrlKey;
    }

    public PortalBuilder setSuccessUrlKey(String value) {
        this.fSuccessUrlKey = value;
        return this;
    }

    public org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase getThirdBakPortalServerOperation() {
        return fThirdBakPortalServerOperation;
    }

    public PortalBuilder setThirdBakPortalServerOperation(org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase value) {
        this.fThirdBakPortalServerOperation = value;
        return this;
    }

    public org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase getThirdPortalServerOperation() {
        return fThirdPortalServerOperation;
    }

    public PortalBuilder setThirdPortalServerOperation(org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase value) {
        this.fThirdPortalServerOperation = value;
        return this;
    }

    public Integer getTotalAuthExpire() {
        return fTotalAuthExpire;
    }

    public PortalBuilder setTotalAuthExpire(Integer value) {
        this.fTotalAuthExpire = value;
        return this;
    }

    public Object getTotalRegisterExpire() {
        return fTotalRegisterExpire;
    }

    public PortalBuilder setTotalRegisterExpire(Object value) {
        this.fTotalRegisterExpire = value;
        return this;
    }

    public Boolean isTwitterEnable() {
        return fTwitterEnable;
    }

    public PortalBuilder setTwitterEnable(Boolean value) {
        this.fTwitterEnable = value;
        return this;
    }

    public Integer getUrlMatchMode() {
        return fUrlMatchMode;
    }

    public PortalBuilder setUrlMatchMode(Integer value) {
        this.fUrlMatchMode = value;
        return this;
    }

    public String getUserGroupId() {
        return fUserGroupId;
    }

    public PortalBuilder setUserGroupId(String value) {
        this.fUserGroupId = value;
        return this;
    }

    public String getUserNameKey() {
        return fUserNameKey;
    }

    public PortalBuilder setUserNameKey(String value) {
        this.fUserNameKey = value;
        return this;
    }

    public Boolean isUserRegisterEnable() {
        return fUserRegisterEnable;
    }

    public PortalBuilder setUserRegisterEnable(Boolean value) {
        this.fUserRegisterEnable = value;
        return this;
    }

    public Integer getUserRegisterExpire() {
        return fUserRegisterExpire;
    }

    public PortalBuilder setUserRegisterExpire(Integer value) {
        this.fUserRegisterExpire = value;
        return this;
    }

    public String getUserRegisterExpireUnit() {
        return fUserRegisterExpireUnit;
    }

    public PortalBuilder setUserRegisterExpireUnit(String value) {
        this.fUserRegisterExpireUnit = value;
        return this;
    }

    public Integer getUserRegisterMaxAccessNumber() {
        return fUserRegisterMaxAccessNumber;
    }

    public PortalBuilder setUserRegisterMaxAccessNumber(Integer value) {
        this.fUserRegisterMaxAccessNumber = value;
        return this;
    }

    public Boolean isUserSyncEnable() {
        return fUserSyncEnable;
    }

    public PortalBuilder setUserSyncEnable(Boolean value) {
        this.fUserSyncEnable = value;
        return this;
    }

    public Boolean isWechatEnable() {
        return fWechatEnable;
    }

    public PortalBuilder setWechatEnable(Boolean value) {
        this.fWechatEnable = value;
        return this;
    }

    public Boolean isWechatUrlAuthEnable() {
        return fWechatUrlAuthEnable;
    }

    public PortalBuilder setWechatUrlAuthEnable(Boolean value) {
        this.fWechatUrlAuthEnable = value;
        return this;
    }

    public Portal build() {
        Map<String, Object> values = new HashMap<>();
        values.put("accountingEnable", fAccountingEnable);
        values.put("accountingExpire", fAccountingExpire);
        values.put("accountingExpireUnit", fAccountingExpireUnit);
        values.put("anonymousEnable", fAnonymousEnable);
        values.put("authFailedUrlKey", fAuthFailedUrlKey);
        values.put("authRedirectUrlCarryEnable", fAuthRedirectUrlCarryEnable);
        values.put("authTypeSelection", fAuthTypeSelection);
        values.put("bakInterval", fBakInterval);
        values.put("bakMaxTimes", fBakMaxTimes);
        values.put("bakPortalEnable", fBakPortalEnable);
        values.put("bakPortalGetMethodEnable", fBakPortalGetMethodEnable);
        values.put("bakPortalIaeId", fBakPortalIaeId);
        values.put("bakPortalPasswordEncrypt", fBakPortalPasswordEncrypt);
        values.put("bakPortalProtocol", fBakPortalProtocol);
        values.put("bakPortalServerId", fBakPortalServerId);
        values.put("bakPortalServerIp", fBakPortalServerIp);
        values.put("bakPortalServerPort", fBakPortalServerPort);
        values.put("bakPortalServerUrl", fBakPortalServerUrl);
        values.put("bakShareKey", fBakShareKey);
        values.put("bakUrltemplateParemeter", fBakUrltemplateParemeter);
        values.put("bakUserSyncEnable", fBakUserSyncEnable);
        values.put("controllerPortalType", fControllerPortalType);
        values.put("delBakPortalServerId", fDelBakPortalServerId);
        values.put("delMasterPortalServerId", fDelMasterPortalServerId);
        values.put("deleteFreeAclId", fDeleteFreeAclId);
        values.put("deploiedFreeAclId", fDeploiedFreeAclId);
        values.put("enableMasterPortalServerDetect", fEnableMasterPortalServerDetect);
        values.put("escapeProfile", fEscapeProfile);
        values.put("escapeStrategy", fEscapeStrategy);
        values.put("existFreeAclId", fExistFreeAclId);
        values.put("fastPushEnable", fFastPushEnable);
        values.put("freeAcl", fFreeAcl);
        values.put("freeAclId", fFreeAclId);
        values.put("freeAclName", fFreeAclName);
        values.put("freeAuthType", fFreeAuthType);
        values.put("freeRule", fFreeRule);
        values.put("googleEnable", fGoogleEnable);
        values.put("iaeDomain", fIaeDomain);
        values.put("interconnectionMode", fInterconnectionMode);
        values.put("interval", fInterval);
        values.put("logoutFailedUrlKey", fLogoutFailedUrlKey);
        values.put("logoutSuccessUrlKey", fLogoutSuccessUrlKey);
        values.put("logoutUrlKey", fLogoutUrlKey);
        values.put("lvs", fLvs);
        values.put("masterPortalIaeId", fMasterPortalIaeId);
        values.put("masterPortalServerId", fMasterPortalServerId);
        values.put("masterUrltemplateParemeter", fMasterUrltemplateParemeter);
        values.put("maxTimes", fMaxTimes);
        values.put("normalEnable", fNormalEnable);
        values.put("oneKeyAuthEnable", fOneKeyAuthEnable);
        values.put("passCodeEnable", fPassCodeEnable);
        values.put("passwordKey", fPasswordKey);
        values.put("portalAuthExpire", fPortalAuthExpire);
        values.put("portalAuthExpireUnit", fPortalAuthExpireUnit);
        values.put("portalAuthType", fPortalAuthType);
        values.put("portalEscapeServerDetect", fPortalEscapeServerDetect);
        values.put("portalGetMethodEnable", fPortalGetMethodEnable);
        values.put("portalMode", fPortalMode);
        values.put("portalPageId", fPortalPageId);
        values.put("portalPasswordEncrypt", fPortalPasswordEncrypt);
        values.put("portalProtocol", fPortalProtocol);
        values.put("portalRedirectOriginalUrl", fPortalRedirectOriginalUrl);
        values.put("portalServerIp", fPortalServerIp);
        values.put("portalServerPort", fPortalServerPort);
        values.put("portalServerUrl", fPortalServerUrl);
        values.put("pushProtocol", fPushProtocol);
        values.put("qqEnable", fQqEnable);
        values.put("qrCodeAuthEnable", fQrCodeAuthEnable);
        values.put("radiusEnable", fRadiusEnable);
        values.put("radiusModelId", fRadiusModelId);
        values.put("shareKey", fShareKey);
        values.put("sinaEnable", fSinaEnable);
        values.put("smsAuthEnable", fSmsAuthEnable);
        values.put("smsPasswordExpire", fSmsPasswordExpire);
        values.put("smsPasswordExpireUnit", fSmsPasswordExpireUnit);
        values.put("smsUserExpire", fSmsUserExpire);
        values.put("smsUserExpireUnit", fSmsUserExpireUnit);
        values.put("smsUserGroupId", fSmsUserGroupId);
        values.put("smsUserMaxAccessNumber", fSmsUserMaxAccessNumber);
        values.put("smsUserRegisterEnable", fSmsUserRegisterEnable);
        values.put("socialMediaEnable", fSocialMediaEnable);
        values.put("successUrlKey", fSuccessUrlKey);
        values.put("thirdBakPortalServerOperation", fThirdBakPortalServerOperation);
        values.put("thirdPortalServerOperation", fThirdPortalServerOperation);
        values.put("totalAuthExpire", fTotalAuthExpire);
        values.put("totalRegisterExpire", fTotalRegisterExpire);
        values.put("twitterEnable", fTwitterEnable);
        values.put("urlMatchMode", fUrlMatchMode);
        values.put("userGroupId", fUserGroupId);
        values.put("userNameKey", fUserNameKey);
        values.put("userRegisterEnable", fUserRegisterEnable);
        values.put("userRegisterExpire", fUserRegisterExpire);
        values.put("userRegisterExpireUnit", fUserRegisterExpireUnit);
        values.put("userRegisterMaxAccessNumber", fUserRegisterMaxAccessNumber);
        values.put("userSyncEnable", fUserSyncEnable);
        values.put("wechatEnable", fWechatEnable);
        values.put("wechatUrlAuthEnable", fWechatUrlAuthEnable);
        return BindingProxy.of(Portal.class, values);
    }
}
