// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.arsecureauth.rev160408.ar.portal.content;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.arsecureauth.rev160408.ar.portal.content.ar.portal.FreeRule;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.arsecureauth.rev160408.ar.portal.content.ar.portal.FreeAcl;

import java.util.List;


/**
 * Collects portal settings through chained setters that store each argument and return the same
 * builder; build() then copies the current fields into a private immutable Impl that answers every
 * ArPortal getter. Fields start as null, and the copy constructor reads every getter of an
 * existing ArPortal so one value can be changed and rebuilt. Unlike generated OpenDaylight
 * builders, this stub has no augmentation methods at all.
 */
public class ArPortalBuilder {
    private org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.arsecureauth.rev160408.ar.portal.content.ar.portal.Lvs fLvs;
    private Integer fTotalRegisterExpire;
    private org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.pub.type.rev160115.Password fShareKey;
    private Boolean fInAccountingStart;
    private Boolean fSmsUserRegisterEnable;
    private String fDeleteFreeAclId;
    private String fExistFreeAclId;
    private String fDeploiedFreeAclId;
    private String fFreeAclName;
    private String fFreeAclNum;
    private String fFreeAclId;
    private String fPortalServerUrl;
    private String fPortalServerIp;
    private Boolean fAccountingEnable;
    private Integer fAccountingExpire;
    private String fAccountingExpireUnit;
    private Boolean fAnonymousEnable;
    private String fEscapeStrategy;
    private Boolean fFastPushEnable;
    private String fFreeAuthType;
    private java.util.List<FreeRule> fFreeRule;
    private Boolean fNormalEnable;
    private Boolean fOneKeyAuthEnable;
    private Boolean fPassCodeEnable;
    private Integer fPortalAuthExpire;
    private String fPortalAuthExpireUnit;
    private String fPortalPageId;
    private String fPushProtocol;
    private Boolean fQrCodeAuthEnable;
    private Boolean fSmsAuthEnable;
    private Integer fSmsPasswordExpire;
    private String fSmsPasswordExpireUnit;
    private Integer fSmsUserExpire;
    private String fSmsUserExpireUnit;
    private String fSmsUserGroupId;
    private Integer fSmsUserMaxAccessNumber;
    private Boolean fSocialMediaEnable;
    private Integer fTotalAuthExpire;
    private String fUserGroupId;
    private Boolean fUserRegisterEnable;
    private Integer fUserRegisterExpire;
    private String fUserRegisterExpireUnit;
    private Integer fUserRegisterMaxAccessNumber;
    private Boolean fWechatEnable;
    private Boolean fWechatUrlAuthEnable;
    private List<FreeAcl> fFreeAcl;
    private String fPortalAuthType;
    private String fEscapePolicyId;
    private Boolean fPortalEnable;

    public ArPortalBuilder() {
    }

    /**
     * Copies only the plain getters of base; a generated builder's copy constructor also carries
     * over any augmentations, which this stub cannot hold.
     */
    public ArPortalBuilder(ArPortal base) {
        this.fLvs = base.getLvs();
        this.fTotalRegisterExpire = base.getTotalRegisterExpire();
        this.fShareKey = base.getShareKey();
        this.fInAccountingStart = base.isInAccountingStart();
        this.fSmsUserRegisterEnable = base.isSmsUserRegisterEnable();
        this.fDeleteFreeAclId = base.getDeleteFreeAclId();
        this.fExistFreeAclId = base.getExistFreeAclId();
        this.fDeploiedFreeAclId = base.getDeploiedFreeAclId();
        this.fFreeAclName = base.getFreeAclName();
        this.fFreeAclNum = base.getFreeAclNum();
        this.fFreeAclId = base.getFreeAclId();
        this.fPortalServerUrl = base.getPortalServerUrl();
        this.fPortalServerIp = base.getPortalServerIp();
        this.fAccountingEnable = base.isAccountingEnable();
        this.fAccountingExpire = base.getAccountingExpire();
        this.fAccountingExpireUnit = base.getAccountingExpireUnit();
        this.fAnonymousEnable = base.isAnonymousEnable();
        this.fEscapeStrategy = base.getEscapeStrategy();
        this.fFastPushEnable = base.isFastPushEnable();
        this.fFreeAuthType = base.getFreeAuthType();
        this.fFreeRule = base.getFreeRule();
        this.fNormalEnable = base.isNormalEnable();
        this.fOneKeyAuthEnable = base.isOneKeyAuthEnable();
        this.fPassCodeEnable = base.isPassCodeEnable();
        this.fPortalAuthExpire = base.getPortalAuthExpire();
        this.fPortalAuthExpireUnit = base.getPortalAuthExpireUnit();
        this.fPortalPageId = base.getPortalPageId();
        this.fPushProtocol = base.getPushProtocol();
        this.fQrCodeAuthEnable = base.isQrCodeAuthEnable();
        this.fSmsAuthEnable = base.isSmsAuthEnable();
        this.fSmsPasswordExpire = base.getSmsPasswordExpire();
        this.fSmsPasswordExpireUnit = base.getSmsPasswordExpireUnit();
        this.fSmsUserExpire = base.getSmsUserExpire();
        this.fSmsUserExpireUnit = base.getSmsUserExpireUnit();
        this.fSmsUserGroupId = base.getSmsUserGroupId();
        this.fSmsUserMaxAccessNumber = base.getSmsUserMaxAccessNumber();
        this.fSocialMediaEnable = base.isSocialMediaEnable();
        this.fTotalAuthExpire = base.getTotalAuthExpire();
        this.fUserGroupId = base.getUserGroupId();
        this.fUserRegisterEnable = base.isUserRegisterEnable();
        this.fUserRegisterExpire = base.getUserRegisterExpire();
        this.fUserRegisterExpireUnit = base.getUserRegisterExpireUnit();
        this.fUserRegisterMaxAccessNumber = base.getUserRegisterMaxAccessNumber();
        this.fWechatEnable = base.isWechatEnable();
        this.fWechatUrlAuthEnable = base.isWechatUrlAuthEnable();
        this.fFreeAcl = base.getFreeAcl();
        this.fPortalAuthType = base.getPortalAuthType();
        this.fEscapePolicyId = base.getEscapePolicyId();
        this.fPortalEnable = base.isPortalEnable();
    }

    public ArPortalBuilder setAccountingEnable(Boolean value) {
        this.fAccountingEnable = value;
        return this;
    }

    public Boolean isAccountingEnable() {
        return fAccountingEnable;
    }

    public ArPortalBuilder setAccountingExpire(Integer value) {
        this.fAccountingExpire = value;
        return this;
    }

    public Integer getAccountingExpire() {
        return fAccountingExpire;
    }

    public ArPortalBuilder setAccountingExpireUnit(String value) {
        this.fAccountingExpireUnit = value;
        return this;
    }

    public String getAccountingExpireUnit() {
        return fAccountingExpireUnit;
    }

    public ArPortalBuilder setAnonymousEnable(Boolean value) {
        this.fAnonymousEnable = value;
        return this;
    }

    public Boolean isAnonymousEnable() {
        return fAnonymousEnable;
    }

    public ArPortalBuilder setEscapeStrategy(String value) {
        this.fEscapeStrategy = value;
        return this;
    }

    public String getEscapeStrategy() {
        return fEscapeStrategy;
    }

    public ArPortalBuilder setFastPushEnable(Boolean value) {
        this.fFastPushEnable = value;
        return this;
    }

    public Boolean isFastPushEnable() {
        return fFastPushEnable;
    }

    public ArPortalBuilder setFreeAuthType(String value) {
        this.fFreeAuthType = value;
        return this;
    }

    public String getFreeAuthType() {
        return fFreeAuthType;
    }

    public ArPortalBuilder setFreeRule(java.util.List<FreeRule> value) {
        this.fFreeRule = value;
        return this;
    }

    public java.util.List<FreeRule> getFreeRule() {
        return fFreeRule;
    }

    public ArPortalBuilder setNormalEnable(Boolean value) {
        this.fNormalEnable = value;
        return this;
    }

    public Boolean isNormalEnable() {
        return fNormalEnable;
    }

    public ArPortalBuilder setOneKeyAuthEnable(Boolean value) {
        this.fOneKeyAuthEnable = value;
        return this;
    }

    public Boolean isOneKeyAuthEnable() {
        return fOneKeyAuthEnable;
    }

    public ArPortalBuilder setPassCodeEnable(Boolean value) {
        this.fPassCodeEnable = value;
        return this;
    }

    public Boolean isPassCodeEnable() {
        return fPassCodeEnable;
    }

    public ArPortalBuilder setPortalAuthExpire(Integer value) {
        this.fPortalAuthExpire = value;
        return this;
    }

    public Integer getPortalAuthExpire() {
        return fPortalAuthExpire;
    }

    public ArPortalBuilder setPortalAuthExpireUnit(String value) {
        this.fPortalAuthExpireUnit = value;
        return this;
    }

    public String getPortalAuthExpireUnit() {
        return fPortalAuthExpireUnit;
    }

    public ArPortalBuilder setPortalPageId(String value) {
        this.fPortalPageId = value;
        return this;
    }

    public String getPortalPageId() {
        return fPortalPageId;
    }

    public ArPortalBuilder setPushProtocol(String value) {
        this.fPushProtocol = value;
        return this;
    }

    public String getPushProtocol() {
        return fPushProtocol;
    }

    public ArPortalBuilder setQrCodeAuthEnable(Boolean value) {
        this.fQrCodeAuthEnable = value;
        return this;
    }

    public Boolean isQrCodeAuthEnable() {
        return fQrCodeAuthEnable;
    }

    public ArPortalBuilder setSmsAuthEnable(Boolean value) {
        this.fSmsAuthEnable = value;
        return this;
    }

    public Boolean isSmsAuthEnable() {
        return fSmsAuthEnable;
    }

    public ArPortalBuilder setSmsPasswordExpire(Integer value) {
        this.fSmsPasswordExpire = value;
        return this;
    }

    public Integer getSmsPasswordExpire() {
        return fSmsPasswordExpire;
    }

    public ArPortalBuilder setSmsPasswordExpireUnit(String value) {
        this.fSmsPasswordExpireUnit = value;
        return this;
    }

    public String getSmsPasswordExpireUnit() {
        return fSmsPasswordExpireUnit;
    }

    public ArPortalBuilder setSmsUserExpire(Integer value) {
        this.fSmsUserExpire = value;
        return this;
    }

    public Integer getSmsUserExpire() {
        return fSmsUserExpire;
    }

    public ArPortalBuilder setSmsUserExpireUnit(String value) {
        this.fSmsUserExpireUnit = value;
        return this;
    }

    public String getSmsUserExpireUnit() {
        return fSmsUserExpireUnit;
    }

    public ArPortalBuilder setSmsUserGroupId(String value) {
        this.fSmsUserGroupId = value;
        return this;
    }

    public String getSmsUserGroupId() {
        return fSmsUserGroupId;
    }

    public ArPortalBuilder setSmsUserMaxAccessNumber(Integer value) {
        this.fSmsUserMaxAccessNumber = value;
        return this;
    }

    public Integer getSmsUserMaxAccessNumber() {
        return fSmsUserMaxAccessNumber;
    }

    public ArPortalBuilder setSocialMediaEnable(Boolean value) {
        this.fSocialMediaEnable = value;
        return this;
    }

    public Boolean isSocialMediaEnable() {
        return fSocialMediaEnable;
    }

    public ArPortalBuilder setTotalAuthExpire(Integer value) {
        this.fTotalAuthExpire = value;
        return this;
    }

    public Integer getTotalAuthExpire() {
        return fTotalAuthExpire;
    }

    public ArPortalBuilder setUserGroupId(String value) {
        this.fUserGroupId = value;
        return this;
    }

    public String getUserGroupId() {
        return fUserGroupId;
    }

    public ArPortalBuilder setUserRegisterEnable(Boolean value) {
        this.fUserRegisterEnable = value;
        return this;
    }

    public Boolean isUserRegisterEnable() {
        return fUserRegisterEnable;
    }

    public ArPortalBuilder setUserRegisterExpire(Integer value) {
        this.fUserRegisterExpire = value;
        return this;
    }

    public Integer getUserRegisterExpire() {
        return fUserRegisterExpire;
    }

    public ArPortalBuilder setUserRegisterExpireUnit(String value) {
        this.fUserRegisterExpireUnit = value;
        return this;
    }

    public String getUserRegisterExpireUnit() {
        return fUserRegisterExpireUnit;
    }

    public ArPortalBuilder setUserRegisterMaxAccessNumber(Integer value) {
        this.fUserRegisterMaxAccessNumber = value;
        return this;
    }

    public Integer getUserRegisterMaxAccessNumber() {
        return fUserRegisterMaxAccessNumber;
    }

    public ArPortalBuilder setWechatEnable(Boolean value) {
        this.fWechatEnable = value;
        return this;
    }

    public Boolean isWechatEnable() {
        return fWechatEnable;
    }

    public ArPortalBuilder setWechatUrlAuthEnable(Boolean value) {
        this.fWechatUrlAuthEnable = value;
        return this;
    }

    public Boolean isWechatUrlAuthEnable() {
        return fWechatUrlAuthEnable;
    }

    public ArPortalBuilder setFreeAcl(List<FreeAcl> value) {
        this.fFreeAcl = value;
        return this;
    }

    public List<FreeAcl> getFreeAcl() {
        return fFreeAcl;
    }

    public ArPortalBuilder setPortalAuthType(String value) {
        this.fPortalAuthType = value;
        return this;
    }

    public String getPortalAuthType() {
        return fPortalAuthType;
    }

    public ArPortalBuilder setEscapePolicyId(String value) {
        this.fEscapePolicyId = value;
        return this;
    }

    public String getEscapePolicyId() {
        return fEscapePolicyId;
    }

    public ArPortalBuilder setPortalEnable(Boolean value) {
        this.fPortalEnable = value;
        return this;
    }

    public Boolean isPortalEnable() {
        return fPortalEnable;
    }

    public ArPortalBuilder setPortalServerIp(String value) {
        this.fPortalServerIp = value;
        return this;
    }

    public String getPortalServerIp() {
        return fPortalServerIp;
    }

    public ArPortalBuilder setPortalServerUrl(String value) {
        this.fPortalServerUrl = value;
        return this;
    }

    public String getPortalServerUrl() {
        return fPortalServerUrl;
    }

    public ArPortalBuilder setFreeAclId(String value) {
        this.fFreeAclId = value;
        return this;
    }

    public String getFreeAclId() {
        return fFreeAclId;
    }

    public ArPortalBuilder setFreeAclNum(String value) {
        this.fFreeAclNum = value;
        return this;
    }

    public String getFreeAclNum() {
        return fFreeAclNum;
    }

    public ArPortalBuilder setFreeAclName(String value) {
        this.fFreeAclName = value;
        return this;
    }

    public String getFreeAclName() {
        return fFreeAclName;
    }

    public ArPortalBuilder setDeploiedFreeAclId(String value) {
        this.fDeploiedFreeAclId = value;
        return this;
    }

    public String getDeploiedFreeAclId() {
        return fDeploiedFreeAclId;
    }

    public ArPortalBuilder setExistFreeAclId(String value) {
        this.fExistFreeAclId = value;
        return this;
    }

    public String getExistFreeAclId() {
        return fExistFreeAclId;
    }

    public ArPortalBuilder setDeleteFreeAclId(String value) {
        this.fDeleteFreeAclId = value;
        return this;
    }

    public String getDeleteFreeAclId() {
        return fDeleteFreeAclId;
    }

    public ArPortalBuilder setSmsUserRegisterEnable(Boolean value) {
        this.fSmsUserRegisterEnable = value;
        return this;
    }

    public Boolean isSmsUserRegisterEnable() {
        return fSmsUserRegisterEnable;
    }

    public ArPortalBuilder setInAccountingStart(Boolean value) {
        this.fInAccountingStart = value;
        return this;
    }

    public Boolean isInAccountingStart() {
        return fInAccountingStart;
    }

    public ArPortalBuilder setShareKey(org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.pub.type.rev160115.Password value) {
        this.fShareKey = value;
        return this;
    }

    public org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.pub.type.rev160115.Password getShareKey() {
        return fShareKey;
    }

    public ArPortalBuilder setTotalRegisterExpire(Integer value) {
        this.fTotalRegisterExpire = value;
        return this;
    }

    public Integer getTotalRegisterExpire() {
        return fTotalRegisterExpire;
    }

    public ArPortalBuilder setLvs(org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.arsecureauth.rev160408.ar.portal.content.ar.portal.Lvs value) {
        this.fLvs = value;
        return this;
    }

    public org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.arsecureauth.rev160408.ar.portal.content.ar.portal.Lvs getLvs() {
        return fLvs;
    }

    public ArPortal build() {
        return new Impl(this);
    }

    private static final class Impl implements ArPortal {
        private final org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.arsecureauth.rev160408.ar.portal.content.ar.portal.Lvs fLvs;
        private final Integer fTotalRegisterExpire;
        private final org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.pub.type.rev160115.Password fShareKey;
        private final Boolean fInAccountingStart;
        private final Boolean fSmsUserRegisterEnable;
        private final String fDeleteFreeAclId;
        private final String fExistFreeAclId;
        private final String fDeploiedFreeAclId;
        private final String fFreeAclName;
        private final String fFreeAclNum;
        private final String fFreeAclId;
        private final String fPortalServerUrl;
        private final String fPortalServerIp;
        private final Boolean fAccountingEnable;
        private final Integer fAccountingExpire;
        private final String fAccountingExpireUnit;
        private final Boolean fAnonymousEnable;
        private final String fEscapeStrategy;
        private final Boolean fFastPushEnable;
        private final String fFreeAuthType;
        private final java.util.List<FreeRule> fFreeRule;
        private final Boolean fNormalEnable;
        private final Boolean fOneKeyAuthEnable;
        private final Boolean fPassCodeEnable;
        private final Integer fPortalAuthExpire;
        private final String fPortalAuthExpireUnit;
        private final String fPortalPageId;
        private final String fPushProtocol;
        private final Boolean fQrCodeAuthEnable;
        private final Boolean fSmsAuthEnable;
        private final Integer fSmsPasswordExpire;
        private final String fSmsPasswordExpireUnit;
        private final Integer fSmsUserExpire;
        private final String fSmsUserExpireUnit;
        private final String fSmsUserGroupId;
        private final Integer fSmsUserMaxAccessNumber;
        private final Boolean fSocialMediaEnable;
        private final Integer fTotalAuthExpire;
        private final String fUserGroupId;
        private final Boolean fUserRegisterEnable;
        private final Integer fUserRegisterExpire;
        private final String fUserRegisterExpireUnit;
        private final Integer fUserRegisterMaxAccessNumber;
        private final Boolean fWechatEnable;
        private final Boolean fWechatUrlAuthEnable;
        private final List<FreeAcl> fFreeAcl;
        private final String fPortalAuthType;
        private final String fEscapePolicyId;
        private final Boolean fPortalEnable;

        Impl(ArPortalBuilder builder) {
            this.fLvs = builder.fLvs;
            this.fTotalRegisterExpire = builder.fTotalRegisterExpire;
            this.fShareKey = builder.fShareKey;
            this.fInAccountingStart = builder.fInAccountingStart;
            this.fSmsUserRegisterEnable = builder.fSmsUserRegisterEnable;
            this.fDeleteFreeAclId = builder.fDeleteFreeAclId;
            this.fExistFreeAclId = builder.fExistFreeAclId;
            this.fDeploiedFreeAclId = builder.fDeploiedFreeAclId;
            this.fFreeAclName = builder.fFreeAclName;
            this.fFreeAclNum = builder.fFreeAclNum;
            this.fFreeAclId = builder.fFreeAclId;
            this.fPortalServerUrl = builder.fPortalServerUrl;
            this.fPortalServerIp = builder.fPortalServerIp;
            this.fAccountingEnable = builder.fAccountingEnable;
            this.fAccountingExpire = builder.fAccountingExpire;
            this.fAccountingExpireUnit = builder.fAccountingExpireUnit;
            this.fAnonymousEnable = builder.fAnonymousEnable;
            this.fEscapeStrategy = builder.fEscapeStrategy;
            this.fFastPushEnable = builder.fFastPushEnable;
            this.fFreeAuthType = builder.fFreeAuthType;
            this.fFreeRule = builder.fFreeRule;
            this.fNormalEnable = builder.fNormalEnable;
            this.fOneKeyAuthEnable = builder.fOneKeyAuthEnable;
            this.fPassCodeEnable = builder.fPassCodeEnable;
            this.fPortalAuthExpire = builder.fPortalAuthExpire;
            this.fPortalAuthExpireUnit = builder.fPortalAuthExpireUnit;
            this.fPortalPageId = builder.fPortalPageId;
            this.fPushProtocol = builder.fPushProtocol;
            this.fQrCodeAuthEnable = builder.fQrCodeAuthEnable;
            this.fSmsAuthEnable = builder.fSmsAuthEnable;
            this.fSmsPasswordExpire = builder.fSmsPasswordExpire;
            this.fSmsPasswordExpireUnit = builder.fSmsPasswordExpireUnit;
            this.fSmsUserExpire = builder.fSmsUserExpire;
            this.fSmsUserExpireUnit = builder.fSmsUserExpireUnit;
            this.fSmsUserGroupId = builder.fSmsUserGroupId;
            this.fSmsUserMaxAccessNumber = builder.fSmsUserMaxAccessNumber;
            this.fSocialMediaEnable = builder.fSocialMediaEnable;
            this.fTotalAuthExpire = builder.fTotalAuthExpire;
            this.fUserGroupId = builder.fUserGroupId;
            this.fUserRegisterEnable = builder.fUserRegisterEnable;
            this.fUserRegisterExpire = builder.fUserRegisterExpire;
            this.fUserRegisterExpireUnit = builder.fUserRegisterExpireUnit;
            this.fUserRegisterMaxAccessNumber = builder.fUserRegisterMaxAccessNumber;
            this.fWechatEnable = builder.fWechatEnable;
            this.fWechatUrlAuthEnable = builder.fWechatUrlAuthEnable;
            this.fFreeAcl = builder.fFreeAcl;
            this.fPortalAuthType = builder.fPortalAuthType;
            this.fEscapePolicyId = builder.fEscapePolicyId;
            this.fPortalEnable = builder.fPortalEnable;
        }

        @Override
        public String getPortalServerIp() {
            return fPortalServerIp;
        }

        @Override
        public String getPortalServerUrl() {
            return fPortalServerUrl;
        }

        @Override
        public String getFreeAclId() {
            return fFreeAclId;
        }

        @Override
        public String getFreeAclNum() {
            return fFreeAclNum;
        }

        @Override
        public String getFreeAclName() {
            return fFreeAclName;
        }

        @Override
        public String getDeploiedFreeAclId() {
            return fDeploiedFreeAclId;
        }

        @Override
        public String getExistFreeAclId() {
            return fExistFreeAclId;
        }

        @Override
        public String getDeleteFreeAclId() {
            return fDeleteFreeAclId;
        }

        @Override
        public Boolean isSmsUserRegisterEnable() {
            return fSmsUserRegisterEnable;
        }

        @Override
        public Boolean isInAccountingStart() {
            return fInAccountingStart;
        }

        @Override
        public org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.pub.type.rev160115.Password getShareKey() {
            return fShareKey;
        }

        @Override
        public Integer getTotalRegisterExpire() {
            return fTotalRegisterExpire;
        }

        @Override
        public org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.arsecureauth.rev160408.ar.portal.content.ar.portal.Lvs getLvs() {
            return fLvs;
        }

        @Override
        public Class<ArPortal> implementedInterface() {
            return ArPortal.class;
        }

        @Override
        public Boolean isAccountingEnable() {
            return fAccountingEnable;
        }

        @Override
        public Integer getAccountingExpire() {
            return fAccountingExpire;
        }

        @Override
        public String getAccountingExpireUnit() {
            return fAccountingExpireUnit;
        }

        @Override
        public Boolean isAnonymousEnable() {
            return fAnonymousEnable;
        }

        @Override
        public String getEscapeStrategy() {
            return fEscapeStrategy;
        }

        @Override
        public Boolean isFastPushEnable() {
            return fFastPushEnable;
        }

        @Override
        public String getFreeAuthType() {
            return fFreeAuthType;
        }

        @Override
        public java.util.List<FreeRule> getFreeRule() {
            return fFreeRule;
        }

        @Override
        public Boolean isNormalEnable() {
            return fNormalEnable;
        }

        @Override
        public Boolean isOneKeyAuthEnable() {
            return fOneKeyAuthEnable;
        }

        @Override
        public Boolean isPassCodeEnable() {
            return fPassCodeEnable;
        }

        @Override
        public Integer getPortalAuthExpire() {
            return fPortalAuthExpire;
        }

        @Override
        public String getPortalAuthExpireUnit() {
            return fPortalAuthExpireUnit;
        }

        @Override
        public String getPortalPageId() {
            return fPortalPageId;
        }

        @Override
        public String getPushProtocol() {
            return fPushProtocol;
        }

        @Override
        public Boolean isQrCodeAuthEnable() {
            return fQrCodeAuthEnable;
        }

        @Override
        public Boolean isSmsAuthEnable() {
            return fSmsAuthEnable;
        }

        @Override
        public Integer getSmsPasswordExpire() {
            return fSmsPasswordExpire;
        }

        @Override
        public String getSmsPasswordExpireUnit() {
            return fSmsPasswordExpireUnit;
        }

        @Override
        public Integer getSmsUserExpire() {
            return fSmsUserExpire;
        }

        @Override
        public String getSmsUserExpireUnit() {
            return fSmsUserExpireUnit;
        }

        @Override
        public String getSmsUserGroupId() {
            return fSmsUserGroupId;
        }

        @Override
        public Integer getSmsUserMaxAccessNumber() {
            return fSmsUserMaxAccessNumber;
        }

        @Override
        public Boolean isSocialMediaEnable() {
            return fSocialMediaEnable;
        }

        @Override
        public Integer getTotalAuthExpire() {
            return fTotalAuthExpire;
        }

        @Override
        public String getUserGroupId() {
            return fUserGroupId;
        }

        @Override
        public Boolean isUserRegisterEnable() {
            return fUserRegisterEnable;
        }

        @Override
        public Integer getUserRegisterExpire() {
            return fUserRegisterExpire;
        }

        @Override
        public String getUserRegisterExpireUnit() {
            return fUserRegisterExpireUnit;
        }

        @Override
        public Integer getUserRegisterMaxAccessNumber() {
            return fUserRegisterMaxAccessNumber;
        }

        @Override
        public Boolean isWechatEnable() {
            return fWechatEnable;
        }

        @Override
        public Boolean isWechatUrlAuthEnable() {
            return fWechatUrlAuthEnable;
        }

        @Override
        public List<FreeAcl> getFreeAcl() {
            return fFreeAcl;
        }

        @Override
        public String getPortalAuthType() {
            return fPortalAuthType;
        }

        @Override
        public String getEscapePolicyId() {
            return fEscapePolicyId;
        }

        @Override
        public Boolean isPortalEnable() {
            return fPortalEnable;
        }

        /**
         * Only another Impl can be equal here, compared field by field in values() order, so a
         * different ArPortal implementation with identical getter results is never equal.
         * Generated bindings instead accept any object that implements ArPortal and compare its
         * getters.
         */
        @Override
        public boolean equals(Object other) {
            return other instanceof Impl && java.util.Arrays.deepEquals(values(), ((Impl) other).values());
        }

        @Override
        public int hashCode() {
            return java.util.Arrays.deepHashCode(values());
        }

        private Object[] values() {
            return new Object[] {fLvs, fTotalRegisterExpire, fShareKey, fInAccountingStart, fSmsUserRegisterEnable, fDeleteFreeAclId, fExistFreeAclId, fDeploiedFreeAclId, fFreeAclName, fFreeAclNum, fFreeAclId, fPortalServerUrl, fPortalServerIp, fAccountingEnable, fAccountingExpire, fAccountingExpireUnit, fAnonymousEnable, fEscapeStrategy, fFastPushEnable, fFreeAuthType, fFreeRule, fNormalEnable, fOneKeyAuthEnable, fPassCodeEnable, fPortalAuthExpire, fPortalAuthExpireUnit, fPortalPageId, fPushProtocol, fQrCodeAuthEnable, fSmsAuthEnable, fSmsPasswordExpire, fSmsPasswordExpireUnit, fSmsUserExpire, fSmsUserExpireUnit, fSmsUserGroupId, fSmsUserMaxAccessNumber, fSocialMediaEnable, fTotalAuthExpire, fUserGroupId, fUserRegisterEnable, fUserRegisterExpire, fUserRegisterExpireUnit, fUserRegisterMaxAccessNumber, fWechatEnable, fWechatUrlAuthEnable, fFreeAcl, fPortalAuthType, fEscapePolicyId, fPortalEnable};
        }

        /**
         * Prints "ArPortal" followed by every value in values() order, without field names and
         * with nulls included. For example, a builder with only setTotalRegisterExpire(30) gives
         * "ArPortal[null, 30, null, ...". Generated bindings instead label each field by name and
         * leave out null ones.
         */
        @Override
        public String toString() {
            return "ArPortal" + java.util.Arrays.deepToString(values());
        }
    }
}
