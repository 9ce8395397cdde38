// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.arsecureauth.rev160408.ar.portal.content;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.arsecureauth.rev160408.ar.portal.content.ar.portal.FreeRule;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.secureauth.rev160114.portal.content.portal.FreeAcl;

import java.util.List;


public class ArPortalBuilder {
    private Boolean fAccountingEnable;
    private Object fAccountingExpire;
    private Object fAccountingExpireUnit;
    private Boolean fAnonymousEnable;
    private Object fEscapeStrategy;
    private Boolean fFastPushEnable;
    private Object fFreeAuthType;
    private FreeRule fFreeRule;
    private Boolean fNormalEnable;
    private Boolean fOneKeyAuthEnable;
    private Boolean fPassCodeEnable;
    private Object fPortalAuthExpire;
    private Object fPortalAuthExpireUnit;
    private Object fPortalPageId;
    private Object fPushProtocol;
    private Boolean fQrCodeAuthEnable;
    private Boolean fSmsAuthEnable;
    private Object fSmsPasswordExpire;
    private Object fSmsPasswordExpireUnit;
    private Object fSmsUserExpire;
    private Object fSmsUserExpireUnit;
    private Object fSmsUserGroupId;
    private Boolean fSmsUserMaxAccessNumber;
    private Boolean fSocialMediaEnable;
    private Object fTotalAuthExpire;
    private Object fUserGroupId;
    private Boolean fUserRegisterEnable;
    private Object fUserRegisterExpire;
    private Object fUserRegisterExpireUnit;
    private Boolean fUserRegisterMaxAccessNumber;
    private Boolean fWechatEnable;
    private Boolean fWechatUrlAuthEnable;
    private List<FreeAcl> fFreeAcl;
    private String fPortalAuthType;
    private String fEscapePolicyId;
    private Boolean fPortalEnable;

    public ArPortalBuilder() {
    }

    public ArPortalBuilder(ArPortal base) {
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

    public ArPortalBuilder setAccountingExpire(Object value) {
        this.fAccountingExpire = value;
        return this;
    }

    public Object getAccountingExpire() {
        return fAccountingExpire;
    }

    public ArPortalBuilder setAccountingExpireUnit(Object value) {
        this.fAccountingExpireUnit = value;
        return this;
    }

    public Object getAccountingExpireUnit() {
        return fAccountingExpireUnit;
    }

    public ArPortalBuilder setAnonymousEnable(Boolean value) {
        this.fAnonymousEnable = value;
        return this;
    }

    public Boolean isAnonymousEnable() {
        return fAnonymousEnable;
    }

    public ArPortalBuilder setEscapeStrategy(Object value) {
        this.fEscapeStrategy = value;
        return this;
    }

    public Object getEscapeStrategy() {
        return fEscapeStrategy;
    }

    public ArPortalBuilder setFastPushEnable(Boolean value) {
        this.fFastPushEnable = value;
        return this;
    }

    public Boolean isFastPushEnable() {
        return fFastPushEnable;
    }

    public ArPortalBuilder setFreeAuthType(Object value) {
        this.fFreeAuthType = value;
        return this;
    }

    public Object getFreeAuthType() {
        return fFreeAuthType;
    }

    public ArPortalBuilder setFreeRule(FreeRule value) {
        this.fFreeRule = value;
        return this;
    }

    public FreeRule getFreeRule() {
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

    public ArPortalBuilder setPortalAuthExpire(Object value) {
        this.fPortalAuthExpire = value;
        return this;
    }

    public Object getPortalAuthExpire() {
        return fPortalAuthExpire;
    }

    public ArPortalBuilder setPortalAuthExpireUnit(Object value) {
        this.fPortalAuthExpireUnit = value;
        return this;
    }

    public Object getPortalAuthExpireUnit() {
        return fPortalAuthExpireUnit;
    }

    public ArPortalBuilder setPortalPageId(Object value) {
        this.fPortalPageId = value;
        return this;
    }

    public Object getPortalPageId() {
        return fPortalPageId;
    }

    public ArPortalBuilder setPushProtocol(Object value) {
        this.fPushProtocol = value;
        return this;
    }

    public Object getPushProtocol() {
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

    public ArPortalBuilder setSmsPasswordExpire(Object value) {
        this.fSmsPasswordExpire = value;
        return this;
    }

    public Object getSmsPasswordExpire() {
        return fSmsPasswordExpire;
    }

    public ArPortalBuilder setSmsPasswordExpireUnit(Object value) {
        this.fSmsPasswordExpireUnit = value;
        return this;
    }

    public Object getSmsPasswordExpireUnit() {
        return fSmsPasswordExpireUnit;
    }

    public ArPortalBuilder setSmsUserExpire(Object value) {
        this.fSmsUserExpire = value;
        return this;
    }

    public Object getSmsUserExpire() {
        return fSmsUserExpire;
    }

    public ArPortalBuilder setSmsUserExpireUnit(Object value) {
        this.fSmsUserExpireUnit = value;
        return this;
    }

    public Object getSmsUserExpireUnit() {
        return fSmsUserExpireUnit;
    }

    public ArPortalBuilder setSmsUserGroupId(Object value) {
        this.fSmsUserGroupId = value;
        return this;
    }

    public Object getSmsUserGroupId() {
        return fSmsUserGroupId;
    }

    public ArPortalBuilder setSmsUserMaxAccessNumber(Boolean value) {
        this.fSmsUserMaxAccessNumber = value;
        return this;
    }

    public Boolean getSmsUserMaxAccessNumber() {
        return fSmsUserMaxAccessNumber;
    }

    public ArPortalBuilder setSocialMediaEnable(Boolean value) {
        this.fSocialMediaEnable = value;
        return this;
    }

    public Boolean isSocialMediaEnable() {
        return fSocialMediaEnable;
    }

    public ArPortalBuilder setTotalAuthExpire(Object value) {
        this.fTotalAuthExpire = value;
        return this;
    }

    public Object getTotalAuthExpire() {
        return fTotalAuthExpire;
    }

    public ArPortalBuilder setUserGroupId(Object value) {
        this.fUserGroupId = value;
        return this;
    }

    public Object getUserGroupId() {
        return fUserGroupId;
    }

    public ArPortalBuilder setUserRegisterEnable(Boolean value) {
        this.fUserRegisterEnable = value;
        return this;
    }

    public Boolean isUserRegisterEnable() {
        return fUserRegisterEnable;
    }

    public ArPortalBuilder setUserRegisterExpire(Object value) {
        this.fUserRegisterExpire = value;
        return this;
    }

    public Object getUserRegisterExpire() {
        return fUserRegisterExpire;
    }

    public ArPortalBuilder setUserRegisterExpireUnit(Object value) {
        this.fUserRegisterExpireUnit = value;
        return this;
    }

    public Object getUserRegisterExpireUnit() {
        return fUserRegisterExpireUnit;
    }

    public ArPortalBuilder setUserRegisterMaxAccessNumber(Boolean value) {
        this.fUserRegisterMaxAccessNumber = value;
        return this;
    }

    public Boolean getUserRegisterMaxAccessNumber() {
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

    public ArPortal build() {
        return new Impl(this);
    }

    private static final class Impl implements ArPortal {
        private final Boolean fAccountingEnable;
        private final Object fAccountingExpire;
        private final Object fAccountingExpireUnit;
        private final Boolean fAnonymousEnable;
        private final Object fEscapeStrategy;
        private final Boolean fFastPushEnable;
        private final Object fFreeAuthType;
        private final FreeRule fFreeRule;
        private final Boolean fNormalEnable;
        private final Boolean fOneKeyAuthEnable;
        private final Boolean fPassCodeEnable;
        private final Object fPortalAuthExpire;
        private final Object fPortalAuthExpireUnit;
        private final Object fPortalPageId;
        private final Object fPushProtocol;
        private final Boolean fQrCodeAuthEnable;
        private final Boolean fSmsAuthEnable;
        private final Object fSmsPasswordExpire;
        private final Object fSmsPasswordExpireUnit;
        private final Object fSmsUserExpire;
        private final Object fSmsUserExpireUnit;
        private final Object fSmsUserGroupId;
        private final Boolean fSmsUserMaxAccessNumber;
        private final Boolean fSocialMediaEnable;
        private final Object fTotalAuthExpire;
        private final Object fUserGroupId;
        private final Boolean fUserRegisterEnable;
        private final Object fUserRegisterExpire;
        private final Object fUserRegisterExpireUnit;
        private final Boolean fUserRegisterMaxAccessNumber;
        private final Boolean fWechatEnable;
        private final Boolean fWechatUrlAuthEnable;
        private final List<FreeAcl> fFreeAcl;
        private final String fPortalAuthType;
        private final String fEscapePolicyId;
        private final Boolean fPortalEnable;

        Impl(ArPortalBuilder builder) {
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
        public Class<ArPortal> implementedInterface() {
            return ArPortal.class;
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
        public FreeRule getFreeRule() {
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
        public Object getPortalAuthExpire() {
            return fPortalAuthExpire;
        }

        @Override
        public Object getPortalAuthExpireUnit() {
            return fPortalAuthExpireUnit;
        }

        @Override
        public Object getPortalPageId() {
            return fPortalPageId;
        }

        @Override
        public Object getPushProtocol() {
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
        public Object getTotalAuthExpire() {
            return fTotalAuthExpire;
        }

        @Override
        public Object getUserGroupId() {
            return fUserGroupId;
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

        @Override
        public boolean equals(Object other) {
            return other instanceof Impl && java.util.Arrays.deepEquals(values(), ((Impl) other).values());
        }

        @Override
        public int hashCode() {
            return java.util.Arrays.deepHashCode(values());
        }

        private Object[] values() {
            return new Object[] {fAccountingEnable, fAccountingExpire, fAccountingExpireUnit, fAnonymousEnable, fEscapeStrategy, fFastPushEnable, fFreeAuthType, fFreeRule, fNormalEnable, fOneKeyAuthEnable, fPassCodeEnable, fPortalAuthExpire, fPortalAuthExpireUnit, fPortalPageId, fPushProtocol, fQrCodeAuthEnable, fSmsAuthEnable, fSmsPasswordExpire, fSmsPasswordExpireUnit, fSmsUserExpire, fSmsUserExpireUnit, fSmsUserGroupId, fSmsUserMaxAccessNumber, fSocialMediaEnable, fTotalAuthExpire, fUserGroupId, fUserRegisterEnable, fUserRegisterExpire, fUserRegisterExpireUnit, fUserRegisterMaxAccessNumber, fWechatEnable, fWechatUrlAuthEnable, fFreeAcl, fPortalAuthType, fEscapePolicyId, fPortalEnable};
        }

        @Override
        public String toString() {
            return "ArPortal" + java.util.Arrays.deepToString(values());
        }
    }
}
