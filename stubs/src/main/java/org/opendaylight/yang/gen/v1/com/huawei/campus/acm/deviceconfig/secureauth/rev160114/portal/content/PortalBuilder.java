// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.secureauth.rev160114.portal.content;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.secureauth.rev160114.portal.content.portal.FreeAcl;

import java.util.List;


public class PortalBuilder {
    private Boolean fAccountingEnable;
    private Object fAccountingExpire;
    private Object fAccountingExpireUnit;
    private Boolean fAnonymousEnable;
    private Object fAuthFailedUrlKey;
    private Object fBakPortalIaeId;
    private Object fBakShareKey;
    private Boolean fControllerPortalType;
    private Object fEscapeStrategy;
    private Boolean fFastPushEnable;
    private Object fFreeAuthType;
    private Object fFreeRule;
    private Boolean fGoogleEnable;
    private String fInterconnectionMode;
    private Object fLogoutFailedUrlKey;
    private Object fLogoutSuccessUrlKey;
    private Object fLogoutUrlKey;
    private Object fMasterPortalIaeId;
    private Boolean fNormalEnable;
    private Boolean fOneKeyAuthEnable;
    private Boolean fPassCodeEnable;
    private Object fPasswordKey;
    private Object fPortalAuthExpire;
    private Object fPortalAuthExpireUnit;
    private Object fPortalMode;
    private Object fPortalPageId;
    private Boolean fQqEnable;
    private Boolean fQrCodeAuthEnable;
    private Object fRadiusModelId;
    private Object fShareKey;
    private Boolean fSinaEnable;
    private Boolean fSmsAuthEnable;
    private Object fSmsPasswordExpire;
    private Object fSmsPasswordExpireUnit;
    private Object fSmsUserExpire;
    private Object fSmsUserExpireUnit;
    private Object fSmsUserGroupId;
    private Boolean fSmsUserMaxAccessNumber;
    private Boolean fSocialMediaEnable;
    private Object fSuccessUrlKey;
    private Object fTotalAuthExpire;
    private Boolean fTwitterEnable;
    private Object fUrlMatchMode;
    private Object fUserGroupId;
    private Object fUserNameKey;
    private Boolean fUserRegisterEnable;
    private Object fUserRegisterExpire;
    private Object fUserRegisterExpireUnit;
    private Boolean fUserRegisterMaxAccessNumber;
    private Boolean fUserSyncEnable;
    private Boolean fWechatEnable;
    private Boolean fWechatUrlAuthEnable;
    private List<FreeAcl> fFreeAcl;

    public PortalBuilder() {
    }

    public PortalBuilder(Portal base) {
        this.fAccountingEnable = base.isAccountingEnable();
        this.fAccountingExpire = base.getAccountingExpire();
        this.fAccountingExpireUnit = base.getAccountingExpireUnit();
        this.fAnonymousEnable = base.isAnonymousEnable();
        this.fAuthFailedUrlKey = base.getAuthFailedUrlKey();
        this.fBakPortalIaeId = base.getBakPortalIaeId();
        this.fBakShareKey = base.getBakShareKey();
        this.fControllerPortalType = base.getControllerPortalType();
        this.fEscapeStrategy = base.getEscapeStrategy();
        this.fFastPushEnable = base.isFastPushEnable();
        this.fFreeAuthType = base.getFreeAuthType();
        this.fFreeRule = base.getFreeRule();
        this.fGoogleEnable = base.isGoogleEnable();
        this.fInterconnectionMode = base.getInterconnectionMode();
        this.fLogoutFailedUrlKey = base.getLogoutFailedUrlKey();
        this.fLogoutSuccessUrlKey = base.getLogoutSuccessUrlKey();
        this.fLogoutUrlKey = base.getLogoutUrlKey();
        this.fMasterPortalIaeId = base.getMasterPortalIaeId();
        this.fNormalEnable = base.isNormalEnable();
        this.fOneKeyAuthEnable = base.isOneKeyAuthEnable();
        this.fPassCodeEnable = base.isPassCodeEnable();
        this.fPasswordKey = base.getPasswordKey();
        this.fPortalAuthExpire = base.getPortalAuthExpire();
        this.fPortalAuthExpireUnit = base.getPortalAuthExpireUnit();
        this.fPortalMode = base.getPortalMode();
        this.fPortalPageId = base.getPortalPageId();
        this.fQqEnable = base.isQqEnable();
        this.fQrCodeAuthEnable = base.isQrCodeAuthEnable();
        this.fRadiusModelId = base.getRadiusModelId();
        this.fShareKey = base.getShareKey();
        this.fSinaEnable = base.isSinaEnable();
        this.fSmsAuthEnable = base.isSmsAuthEnable();
        this.fSmsPasswordExpire = base.getSmsPasswordExpire();
        this.fSmsPasswordExpireUnit = base.getSmsPasswordExpireUnit();
        this.fSmsUserExpire = base.getSmsUserExpire();
        this.fSmsUserExpireUnit = base.getSmsUserExpireUnit();
        this.fSmsUserGroupId = base.getSmsUserGroupId();
        this.fSmsUserMaxAccessNumber = base.getSmsUserMaxAccessNumber();
        this.fSocialMediaEnable = base.isSocialMediaEnable();
        this.fSuccessUrlKey = base.getSuccessUrlKey();
        this.fTotalAuthExpire = base.getTotalAuthExpire();
        this.fTwitterEnable = base.isTwitterEnable();
        this.fUrlMatchMode = base.getUrlMatchMode();
        this.fUserGroupId = base.getUserGroupId();
        this.fUserNameKey = base.getUserNameKey();
        this.fUserRegisterEnable = base.isUserRegisterEnable();
        this.fUserRegisterExpire = base.getUserRegisterExpire();
        this.fUserRegisterExpireUnit = base.getUserRegisterExpireUnit();
        this.fUserRegisterMaxAccessNumber = base.getUserRegisterMaxAccessNumber();
        this.fUserSyncEnable = base.isUserSyncEnable();
        this.fWechatEnable = base.isWechatEnable();
        this.fWechatUrlAuthEnable = base.isWechatUrlAuthEnable();
        this.fFreeAcl = base.getFreeAcl();
    }

    public PortalBuilder setAccountingEnable(Boolean value) {
        this.fAccountingEnable = value;
        return this;
    }

    public Boolean isAccountingEnable() {
        return fAccountingEnable;
    }

    public PortalBuilder setAccountingExpire(Object value) {
        this.fAccountingExpire = value;
        return this;
    }

    public Object getAccountingExpire() {
        return fAccountingExpire;
    }

    public PortalBuilder setAccountingExpireUnit(Object value) {
        this.fAccountingExpireUnit = value;
        return this;
    }

    public Object getAccountingExpireUnit() {
        return fAccountingExpireUnit;
    }

    public PortalBuilder setAnonymousEnable(Boolean value) {
        this.fAnonymousEnable = value;
        return this;
    }

    public Boolean isAnonymousEnable() {
        return fAnonymousEnable;
    }

    public PortalBuilder setAuthFailedUrlKey(Object value) {
        this.fAuthFailedUrlKey = value;
        return this;
    }

    public Object getAuthFailedUrlKey() {
        return fAuthFailedUrlKey;
    }

    public PortalBuilder setBakPortalIaeId(Object value) {
        this.fBakPortalIaeId = value;
        return this;
    }

    public Object getBakPortalIaeId() {
        return fBakPortalIaeId;
    }

    public PortalBuilder setBakShareKey(Object value) {
        this.fBakShareKey = value;
        return this;
    }

    public Object getBakShareKey() {
        return fBakShareKey;
    }

    public PortalBuilder setControllerPortalType(Boolean value) {
        this.fControllerPortalType = value;
        return this;
    }

    public Boolean getControllerPortalType() {
        return fControllerPortalType;
    }

    public PortalBuilder setEscapeStrategy(Object value) {
        this.fEscapeStrategy = value;
        return this;
    }

    public Object getEscapeStrategy() {
        return fEscapeStrategy;
    }

    public PortalBuilder setFastPushEnable(Boolean value) {
        this.fFastPushEnable = value;
        return this;
    }

    public Boolean isFastPushEnable() {
        return fFastPushEnable;
    }

    public PortalBuilder setFreeAuthType(Object value) {
        this.fFreeAuthType = value;
        return this;
    }

    public Object getFreeAuthType() {
        return fFreeAuthType;
    }

    public PortalBuilder setFreeRule(Object value) {
        this.fFreeRule = value;
        return this;
    }

    public Object getFreeRule() {
        return fFreeRule;
    }

    public PortalBuilder setGoogleEnable(Boolean value) {
        this.fGoogleEnable = value;
        return this;
    }

    public Boolean isGoogleEnable() {
        return fGoogleEnable;
    }

    public PortalBuilder setInterconnectionMode(String value) {
        this.fInterconnectionMode = value;
        return this;
    }

    public String getInterconnectionMode() {
        return fInterconnectionMode;
    }

    public PortalBuilder setLogoutFailedUrlKey(Object value) {
        this.fLogoutFailedUrlKey = value;
        return this;
    }

    public Object getLogoutFailedUrlKey() {
        return fLogoutFailedUrlKey;
    }

    public PortalBuilder setLogoutSuccessUrlKey(Object value) {
        this.fLogoutSuccessUrlKey = value;
        return this;
    }

    public Object getLogoutSuccessUrlKey() {
        return fLogoutSuccessUrlKey;
    }

    public PortalBuilder setLogoutUrlKey(Object value) {
        this.fLogoutUrlKey = value;
        return this;
    }

    public Object getLogoutUrlKey() {
        return fLogoutUrlKey;
    }

    public PortalBuilder setMasterPortalIaeId(Object value) {
        this.fMasterPortalIaeId = value;
        return this;
    }

    public Object getMasterPortalIaeId() {
        return fMasterPortalIaeId;
    }

    public PortalBuilder setNormalEnable(Boolean value) {
        this.fNormalEnable = value;
        return this;
    }

    public Boolean isNormalEnable() {
        return fNormalEnable;
    }

    public PortalBuilder setOneKeyAuthEnable(Boolean value) {
        this.fOneKeyAuthEnable = value;
        return this;
    }

    public Boolean isOneKeyAuthEnable() {
        return fOneKeyAuthEnable;
    }

    public PortalBuilder setPassCodeEnable(Boolean value) {
        this.fPassCodeEnable = value;
        return this;
    }

    public Boolean isPassCodeEnable() {
        return fPassCodeEnable;
    }

    public PortalBuilder setPasswordKey(Object value) {
        this.fPasswordKey = value;
        return this;
    }

    public Object getPasswordKey() {
        return fPasswordKey;
    }

    public PortalBuilder setPortalAuthExpire(Object value) {
        this.fPortalAuthExpire = value;
        return this;
    }

    public Object getPortalAuthExpire() {
        return fPortalAuthExpire;
    }

    public PortalBuilder setPortalAuthExpireUnit(Object value) {
        this.fPortalAuthExpireUnit = value;
        return this;
    }

    public Object getPortalAuthExpireUnit() {
        return fPortalAuthExpireUnit;
    }

    public PortalBuilder setPortalMode(Object value) {
        this.fPortalMode = value;
        return this;
    }

    public Object getPortalMode() {
        return fPortalMode;
    }

    public PortalBuilder setPortalPageId(Object value) {
        this.fPortalPageId = value;
        return this;
    }

    public Object getPortalPageId() {
        return fPortalPageId;
    }

    public PortalBuilder setQqEnable(Boolean value) {
        this.fQqEnable = value;
        return this;
    }

    public Boolean isQqEnable() {
        return fQqEnable;
    }

    public PortalBuilder setQrCodeAuthEnable(Boolean value) {
        this.fQrCodeAuthEnable = value;
        return this;
    }

    public Boolean isQrCodeAuthEnable() {
        return fQrCodeAuthEnable;
    }

    public PortalBuilder setRadiusModelId(Object value) {
        this.fRadiusModelId = value;
        return this;
    }

    public Object getRadiusModelId() {
        return fRadiusModelId;
    }

    public PortalBuilder setShareKey(Object value) {
        this.fShareKey = value;
        return this;
    }

    public Object getShareKey() {
        return fShareKey;
    }

    public PortalBuilder setSinaEnable(Boolean value) {
        this.fSinaEnable = value;
        return this;
    }

    public Boolean isSinaEnable() {
        return fSinaEnable;
    }

    public PortalBuilder setSmsAuthEnable(Boolean value) {
        this.fSmsAuthEnable = value;
        return this;
    }

    public Boolean isSmsAuthEnable() {
        return fSmsAuthEnable;
    }

    public PortalBuilder setSmsPasswordExpire(Object value) {
        this.fSmsPasswordExpire = value;
        return this;
    }

    public Object getSmsPasswordExpire() {
        return fSmsPasswordExpire;
    }

    public PortalBuilder setSmsPasswordExpireUnit(Object value) {
        this.fSmsPasswordExpireUnit = value;
        return this;
    }

    public Object getSmsPasswordExpireUnit() {
        return fSmsPasswordExpireUnit;
    }

    public PortalBuilder setSmsUserExpire(Object value) {
        this.fSmsUserExpire = value;
        return this;
    }

    public Object getSmsUserExpire() {
        return fSmsUserExpire;
    }

    public PortalBuilder setSmsUserExpireUnit(Object value) {
        this.fSmsUserExpireUnit = value;
        return this;
    }

    public Object getSmsUserExpireUnit() {
        return fSmsUserExpireUnit;
    }

    public PortalBuilder setSmsUserGroupId(Object value) {
        this.fSmsUserGroupId = value;
        return this;
    }

    public Object getSmsUserGroupId() {
        return fSmsUserGroupId;
    }

    public PortalBuilder setSmsUserMaxAccessNumber(Boolean value) {
        this.fSmsUserMaxAccessNumber = value;
        return this;
    }

    public Boolean getSmsUserMaxAccessNumber() {
        return fSmsUserMaxAccessNumber;
    }

    public PortalBuilder setSocialMediaEnable(Boolean value) {
        this.fSocialMediaEnable = value;
        return this;
    }

    public Boolean isSocialMediaEnable() {
        return fSocialMediaEnable;
    }

    public PortalBuilder setSuccessUrlKey(Object value) {
        this.fSuccessUrlKey = value;
        return this;
    }

    public Object getSuccessUrlKey() {
        return fSuccessUrlKey;
    }

    public PortalBuilder setTotalAuthExpire(Object value) {
        this.fTotalAuthExpire = value;
        return this;
    }

    public Object getTotalAuthExpire() {
        return fTotalAuthExpire;
    }

    public PortalBuilder setTwitterEnable(Boolean value) {
        this.fTwitterEnable = value;
        return this;
    }

    public Boolean isTwitterEnable() {
        return fTwitterEnable;
    }

    public PortalBuilder setUrlMatchMode(Object value) {
        this.fUrlMatchMode = value;
        return this;
    }

    public Object getUrlMatchMode() {
        return fUrlMatchMode;
    }

    public PortalBuilder setUserGroupId(Object value) {
        this.fUserGroupId = value;
        return this;
    }

    public Object getUserGroupId() {
        return fUserGroupId;
    }

    public PortalBuilder setUserNameKey(Object value) {
        this.fUserNameKey = value;
        return this;
    }

    public Object getUserNameKey() {
        return fUserNameKey;
    }

    public PortalBuilder setUserRegisterEnable(Boolean value) {
        this.fUserRegisterEnable = value;
        return this;
    }

    public Boolean isUserRegisterEnable() {
        return fUserRegisterEnable;
    }

    public PortalBuilder setUserRegisterExpire(Object value) {
        this.fUserRegisterExpire = value;
        return this;
    }

    public Object getUserRegisterExpire() {
        return fUserRegisterExpire;
    }

    public PortalBuilder setUserRegisterExpireUnit(Object value) {
        this.fUserRegisterExpireUnit = value;
        return this;
    }

    public Object getUserRegisterExpireUnit() {
        return fUserRegisterExpireUnit;
    }

    public PortalBuilder setUserRegisterMaxAccessNumber(Boolean value) {
        this.fUserRegisterMaxAccessNumber = value;
        return this;
    }

    public Boolean getUserRegisterMaxAccessNumber() {
        return fUserRegisterMaxAccessNumber;
    }

    public PortalBuilder setUserSyncEnable(Boolean value) {
        this.fUserSyncEnable = value;
        return this;
    }

    public Boolean isUserSyncEnable() {
        return fUserSyncEnable;
    }

    public PortalBuilder setWechatEnable(Boolean value) {
        this.fWechatEnable = value;
        return this;
    }

    public Boolean isWechatEnable() {
        return fWechatEnable;
    }

    public PortalBuilder setWechatUrlAuthEnable(Boolean value) {
        this.fWechatUrlAuthEnable = value;
        return this;
    }

    public Boolean isWechatUrlAuthEnable() {
        return fWechatUrlAuthEnable;
    }

    public PortalBuilder setFreeAcl(List<FreeAcl> value) {
        this.fFreeAcl = value;
        return this;
    }

    public List<FreeAcl> getFreeAcl() {
        return fFreeAcl;
    }

    public Portal build() {
        return new Impl(this);
    }

    private static final class Impl implements Portal {
        private final Boolean fAccountingEnable;
        private final Object fAccountingExpire;
        private final Object fAccountingExpireUnit;
        private final Boolean fAnonymousEnable;
        private final Object fAuthFailedUrlKey;
        private final Object fBakPortalIaeId;
        private final Object fBakShareKey;
        private final Boolean fControllerPortalType;
        private final Object fEscapeStrategy;
        private final Boolean fFastPushEnable;
        private final Object fFreeAuthType;
        private final Object fFreeRule;
        private final Boolean fGoogleEnable;
        private final String fInterconnectionMode;
        private final Object fLogoutFailedUrlKey;
        private final Object fLogoutSuccessUrlKey;
        private final Object fLogoutUrlKey;
        private final Object fMasterPortalIaeId;
        private final Boolean fNormalEnable;
        private final Boolean fOneKeyAuthEnable;
        private final Boolean fPassCodeEnable;
        private final Object fPasswordKey;
        private final Object fPortalAuthExpire;
        private final Object fPortalAuthExpireUnit;
        private final Object fPortalMode;
        private final Object fPortalPageId;
        private final Boolean fQqEnable;
        private final Boolean fQrCodeAuthEnable;
        private final Object fRadiusModelId;
        private final Object fShareKey;
        private final Boolean fSinaEnable;
        private final Boolean fSmsAuthEnable;
        private final Object fSmsPasswordExpire;
        private final Object fSmsPasswordExpireUnit;
        private final Object fSmsUserExpire;
        private final Object fSmsUserExpireUnit;
        private final Object fSmsUserGroupId;
        private final Boolean fSmsUserMaxAccessNumber;
        private final Boolean fSocialMediaEnable;
        private final Object fSuccessUrlKey;
        private final Object fTotalAuthExpire;
        private final Boolean fTwitterEnable;
        private final Object fUrlMatchMode;
        private final Object fUserGroupId;
        private final Object fUserNameKey;
        private final Boolean fUserRegisterEnable;
        private final Object fUserRegisterExpire;
        private final Object fUserRegisterExpireUnit;
        private final Boolean fUserRegisterMaxAccessNumber;
        private final Boolean fUserSyncEnable;
        private final Boolean fWechatEnable;
        private final Boolean fWechatUrlAuthEnable;
        private final List<FreeAcl> fFreeAcl;

        Impl(PortalBuilder builder) {
            this.fAccountingEnable = builder.fAccountingEnable;
            this.fAccountingExpire = builder.fAccountingExpire;
            this.fAccountingExpireUnit = builder.fAccountingExpireUnit;
            this.fAnonymousEnable = builder.fAnonymousEnable;
            this.fAuthFailedUrlKey = builder.fAuthFailedUrlKey;
            this.fBakPortalIaeId = builder.fBakPortalIaeId;
            this.fBakShareKey = builder.fBakShareKey;
            this.fControllerPortalType = builder.fControllerPortalType;
            this.fEscapeStrategy = builder.fEscapeStrategy;
            this.fFastPushEnable = builder.fFastPushEnable;
            this.fFreeAuthType = builder.fFreeAuthType;
            this.fFreeRule = builder.fFreeRule;
            this.fGoogleEnable = builder.fGoogleEnable;
            this.fInterconnectionMode = builder.fInterconnectionMode;
            this.fLogoutFailedUrlKey = builder.fLogoutFailedUrlKey;
            this.fLogoutSuccessUrlKey = builder.fLogoutSuccessUrlKey;
            this.fLogoutUrlKey = builder.fLogoutUrlKey;
            this.fMasterPortalIaeId = builder.fMasterPortalIaeId;
            this.fNormalEnable = builder.fNormalEnable;
            this.fOneKeyAuthEnable = builder.fOneKeyAuthEnable;
            this.fPassCodeEnable = builder.fPassCodeEnable;
            this.fPasswordKey = builder.fPasswordKey;
            this.fPortalAuthExpire = builder.fPortalAuthExpire;
            this.fPortalAuthExpireUnit = builder.fPortalAuthExpireUnit;
            this.fPortalMode = builder.fPortalMode;
            this.fPortalPageId = builder.fPortalPageId;
            this.fQqEnable = builder.fQqEnable;
            this.fQrCodeAuthEnable = builder.fQrCodeAuthEnable;
            this.fRadiusModelId = builder.fRadiusModelId;
            this.fShareKey = builder.fShareKey;
            this.fSinaEnable = builder.fSinaEnable;
            this.fSmsAuthEnable = builder.fSmsAuthEnable;
            this.fSmsPasswordExpire = builder.fSmsPasswordExpire;
            this.fSmsPasswordExpireUnit = builder.fSmsPasswordExpireUnit;
            this.fSmsUserExpire = builder.fSmsUserExpire;
            this.fSmsUserExpireUnit = builder.fSmsUserExpireUnit;
            this.fSmsUserGroupId = builder.fSmsUserGroupId;
            this.fSmsUserMaxAccessNumber = builder.fSmsUserMaxAccessNumber;
            this.fSocialMediaEnable = builder.fSocialMediaEnable;
            this.fSuccessUrlKey = builder.fSuccessUrlKey;
            this.fTotalAuthExpire = builder.fTotalAuthExpire;
            this.fTwitterEnable = builder.fTwitterEnable;
            this.fUrlMatchMode = builder.fUrlMatchMode;
            this.fUserGroupId = builder.fUserGroupId;
            this.fUserNameKey = builder.fUserNameKey;
            this.fUserRegisterEnable = builder.fUserRegisterEnable;
            this.fUserRegisterExpire = builder.fUserRegisterExpire;
            this.fUserRegisterExpireUnit = builder.fUserRegisterExpireUnit;
            this.fUserRegisterMaxAccessNumber = builder.fUserRegisterMaxAccessNumber;
            this.fUserSyncEnable = builder.fUserSyncEnable;
            this.fWechatEnable = builder.fWechatEnable;
            this.fWechatUrlAuthEnable = builder.fWechatUrlAuthEnable;
            this.fFreeAcl = builder.fFreeAcl;
        }

        @Override
        public Class<Portal> implementedInterface() {
            return Portal.class;
        }

        @Override
        public Boolean isAccountingEnable() {
            return fAccountingEnable;
        }

        @Override
        public Object getAccountingExpire() {
            return fAccountingExpire;
        }

        @Override
        public Object getAccountingExpireUnit() {
            return fAccountingExpireUnit;
        }

        @Override
        public Boolean isAnonymousEnable() {
            return fAnonymousEnable;
        }

        @Override
        public Object getAuthFailedUrlKey() {
            return fAuthFailedUrlKey;
        }

        @Override
        public Object getBakPortalIaeId() {
            return fBakPortalIaeId;
        }

        @Override
        public Object getBakShareKey() {
            return fBakShareKey;
        }

        @Override
        public Boolean getControllerPortalType() {
            return fControllerPortalType;
        }

        @Override
        public Object getEscapeStrategy() {
            return fEscapeStrategy;
        }

        @Override
        public Boolean isFastPushEnable() {
            return fFastPushEnable;
        }

        @Override
        public Object getFreeAuthType() {
            return fFreeAuthType;
        }

        @Override
        public Object getFreeRule() {
            return fFreeRule;
        }

        @Override
        public Boolean isGoogleEnable() {
            return fGoogleEnable;
        }

        @Override
        public String getInterconnectionMode() {
            return fInterconnectionMode;
        }

        @Override
        public Object getLogoutFailedUrlKey() {
            return fLogoutFailedUrlKey;
        }

        @Override
        public Object getLogoutSuccessUrlKey() {
            return fLogoutSuccessUrlKey;
        }

        @Override
        public Object getLogoutUrlKey() {
            return fLogoutUrlKey;
        }

        @Override
        public Object getMasterPortalIaeId() {
            return fMasterPortalIaeId;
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
        public Object getPasswordKey() {
            return fPasswordKey;
        }

        @Override
        public Object getPortalAuthExpire() {
            return fPortalAuthExpire;
        }

        @Override
        public Object getPortalAuthExpireUnit() {
            return fPortalAuthExpireUnit;
        }

        @Override
        public Object getPortalMode() {
            return fPortalMode;
        }

        @Override
        public Object getPortalPageId() {
            return fPortalPageId;
        }

        @Override
        public Boolean isQqEnable() {
            return fQqEnable;
        }

        @Override
        public Boolean isQrCodeAuthEnable() {
            return fQrCodeAuthEnable;
        }

        @Override
        public Object getRadiusModelId() {
            return fRadiusModelId;
        }

        @Override
        public Object getShareKey() {
            return fShareKey;
        }

        @Override
        public Boolean isSinaEnable() {
            return fSinaEnable;
        }

        @Override
        public Boolean isSmsAuthEnable() {
            return fSmsAuthEnable;
        }

        @Override
        public Object getSmsPasswordExpire() {
            return fSmsPasswordExpire;
        }

        @Override
        public Object getSmsPasswordExpireUnit() {
            return fSmsPasswordExpireUnit;
        }

        @Override
        public Object getSmsUserExpire() {
            return fSmsUserExpire;
        }

        @Override
        public Object getSmsUserExpireUnit() {
            return fSmsUserExpireUnit;
        }

        @Override
        public Object getSmsUserGroupId() {
            return fSmsUserGroupId;
        }

        @Override
        public Boolean getSmsUserMaxAccessNumber() {
            return fSmsUserMaxAccessNumber;
        }

        @Override
        public Boolean isSocialMediaEnable() {
            return fSocialMediaEnable;
        }

        @Override
        public Object getSuccessUrlKey() {
            return fSuccessUrlKey;
        }

        @Override
        public Object getTotalAuthExpire() {
            return fTotalAuthExpire;
        }

        @Override
        public Boolean isTwitterEnable() {
            return fTwitterEnable;
        }

        @Override
        public Object getUrlMatchMode() {
            return fUrlMatchMode;
        }

        @Override
        public Object getUserGroupId() {
            return fUserGroupId;
        }

        @Override
        public Object getUserNameKey() {
            return fUserNameKey;
        }

        @Override
        public Boolean isUserRegisterEnable() {
            return fUserRegisterEnable;
        }

        @Override
        public Object getUserRegisterExpire() {
            return fUserRegisterExpire;
        }

        @Override
        public Object getUserRegisterExpireUnit() {
            return fUserRegisterExpireUnit;
        }

        @Override
        public Boolean getUserRegisterMaxAccessNumber() {
            return fUserRegisterMaxAccessNumber;
        }

        @Override
        public Boolean isUserSyncEnable() {
            return fUserSyncEnable;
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
        public boolean equals(Object other) {
            return other instanceof Impl && java.util.Arrays.deepEquals(values(), ((Impl) other).values());
        }

        @Override
        public int hashCode() {
            return java.util.Arrays.deepHashCode(values());
        }

        private Object[] values() {
            return new Object[] {fAccountingEnable, fAccountingExpire, fAccountingExpireUnit, fAnonymousEnable, fAuthFailedUrlKey, fBakPortalIaeId, fBakShareKey, fControllerPortalType, fEscapeStrategy, fFastPushEnable, fFreeAuthType, fFreeRule, fGoogleEnable, fInterconnectionMode, fLogoutFailedUrlKey, fLogoutSuccessUrlKey, fLogoutUrlKey, fMasterPortalIaeId, fNormalEnable, fOneKeyAuthEnable, fPassCodeEnable, fPasswordKey, fPortalAuthExpire, fPortalAuthExpireUnit, fPortalMode, fPortalPageId, fQqEnable, fQrCodeAuthEnable, fRadiusModelId, fShareKey, fSinaEnable, fSmsAuthEnable, fSmsPasswordExpire, fSmsPasswordExpireUnit, fSmsUserExpire, fSmsUserExpireUnit, fSmsUserGroupId, fSmsUserMaxAccessNumber, fSocialMediaEnable, fSuccessUrlKey, fTotalAuthExpire, fTwitterEnable, fUrlMatchMode, fUserGroupId, fUserNameKey, fUserRegisterEnable, fUserRegisterExpire, fUserRegisterExpireUnit, fUserRegisterMaxAccessNumber, fUserSyncEnable, fWechatEnable, fWechatUrlAuthEnable, fFreeAcl};
        }

        @Override
        public String toString() {
            return "Portal" + java.util.Arrays.deepToString(values());
        }
    }
}
