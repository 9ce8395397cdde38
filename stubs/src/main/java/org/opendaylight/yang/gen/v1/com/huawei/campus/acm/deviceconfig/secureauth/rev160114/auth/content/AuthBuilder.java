// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.secureauth.rev160114.auth.content;

import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.pub.type.rev160115.Password;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;


public class AuthBuilder {
    private Object fAuthMode;
    private Boolean fEnableMacAuth;
    private Object fMacAuthMethod;
    private Boolean fMacAutoBinding;
    private Object fPortal;
    private Object fPskEncryptType;
    private Boolean fPskSecurityKey;
    private Object fRadius;
    private OperationBase fAuthOperation;
    private OperationBase fRadiusOperation;
    private OperationBase fOpenPskOperation;
    private OperationBase fPortalOperation;
    private OperationBase fMacOperation;
    private OperationBase fPortalServerOperation;
    private OperationBase fDot1xOperation;
    private OperationBase fPassthroughDomainOperation;
    private OperationBase fAuthorizationOperation;
    private String fDeletePortalType;
    private Password fSaePskSecurityKey;
    private Password fSaeSecurityKey;

    public AuthBuilder() {
    }

    public AuthBuilder(Auth base) {
        this.fAuthMode = base.getAuthMode();
        this.fEnableMacAuth = base.isEnableMacAuth();
        this.fMacAuthMethod = base.getMacAuthMethod();
        this.fMacAutoBinding = base.isMacAutoBinding();
        this.fPortal = base.getPortal();
        this.fPskEncryptType = base.getPskEncryptType();
        this.fPskSecurityKey = base.getPskSecurityKey();
        this.fRadius = base.getRadius();
        this.fAuthOperation = base.getAuthOperation();
        this.fRadiusOperation = base.getRadiusOperation();
        this.fOpenPskOperation = base.getOpenPskOperation();
        this.fPortalOperation = base.getPortalOperation();
        this.fMacOperation = base.getMacOperation();
        this.fPortalServerOperation = base.getPortalServerOperation();
        this.fDot1xOperation = base.getDot1xOperation();
        this.fPassthroughDomainOperation = base.getPassthroughDomainOperation();
        this.fAuthorizationOperation = base.getAuthorizationOperation();
        this.fDeletePortalType = base.getDeletePortalType();
        this.fSaePskSecurityKey = base.getSaePskSecurityKey();
        this.fSaeSecurityKey = base.getSaeSecurityKey();
    }

    public AuthBuilder setAuthMode(Object value) {
        this.fAuthMode = value;
        return this;
    }

    public Object getAuthMode() {
        return fAuthMode;
    }

    public AuthBuilder setEnableMacAuth(Boolean value) {
        this.fEnableMacAuth = value;
        return this;
    }

    public Boolean isEnableMacAuth() {
        return fEnableMacAuth;
    }

    public AuthBuilder setMacAuthMethod(Object value) {
        this.fMacAuthMethod = value;
        return this;
    }

    public Object getMacAuthMethod() {
        return fMacAuthMethod;
    }

    public AuthBuilder setMacAutoBinding(Boolean value) {
        this.fMacAutoBinding = value;
        return this;
    }

    public Boolean isMacAutoBinding() {
        return fMacAutoBinding;
    }

    public AuthBuilder setPortal(Object value) {
        this.fPortal = value;
        return this;
    }

    public Object getPortal() {
        return fPortal;
    }

    public AuthBuilder setPskEncryptType(Object value) {
        this.fPskEncryptType = value;
        return this;
    }

    public Object getPskEncryptType() {
        return fPskEncryptType;
    }

    public AuthBuilder setPskSecurityKey(Boolean value) {
        this.fPskSecurityKey = value;
        return this;
    }

    public Boolean getPskSecurityKey() {
        return fPskSecurityKey;
    }

    public AuthBuilder setRadius(Object value) {
        this.fRadius = value;
        return this;
    }

    public Object getRadius() {
        return fRadius;
    }

    public AuthBuilder setAuthOperation(OperationBase value) {
        this.fAuthOperation = value;
        return this;
    }

    public OperationBase getAuthOperation() {
        return fAuthOperation;
    }

    public AuthBuilder setRadiusOperation(OperationBase value) {
        this.fRadiusOperation = value;
        return this;
    }

    public OperationBase getRadiusOperation() {
        return fRadiusOperation;
    }

    public AuthBuilder setOpenPskOperation(OperationBase value) {
        this.fOpenPskOperation = value;
        return this;
    }

    public OperationBase getOpenPskOperation() {
        return fOpenPskOperation;
    }

    public AuthBuilder setPortalOperation(OperationBase value) {
        this.fPortalOperation = value;
        return this;
    }

    public OperationBase getPortalOperation() {
        return fPortalOperation;
    }

    public AuthBuilder setMacOperation(OperationBase value) {
        this.fMacOperation = value;
        return this;
    }

    public OperationBase getMacOperation() {
        return fMacOperation;
    }

    public AuthBuilder setPortalServerOperation(OperationBase value) {
        this.fPortalServerOperation = value;
        return this;
    }

    public OperationBase getPortalServerOperation() {
        return fPortalServerOperation;
    }

    public AuthBuilder setDot1xOperation(OperationBase value) {
        this.fDot1xOperation = value;
        return this;
    }

    public OperationBase getDot1xOperation() {
        return fDot1xOperation;
    }

    public AuthBuilder setPassthroughDomainOperation(OperationBase value) {
        this.fPassthroughDomainOperation = value;
        return this;
    }

    public OperationBase getPassthroughDomainOperation() {
        return fPassthroughDomainOperation;
    }

    public AuthBuilder setAuthorizationOperation(OperationBase value) {
        this.fAuthorizationOperation = value;
        return this;
    }

    public OperationBase getAuthorizationOperation() {
        return fAuthorizationOperation;
    }

    public AuthBuilder setDeletePortalType(String value) {
        this.fDeletePortalType = value;
        return this;
    }

    public String getDeletePortalType() {
        return fDeletePortalType;
    }

    public AuthBuilder setSaePskSecurityKey(Password value) {
        this.fSaePskSecurityKey = value;
        return this;
    }

    public Password getSaePskSecurityKey() {
        return fSaePskSecurityKey;
    }

    public AuthBuilder setSaeSecurityKey(Password value) {
        this.fSaeSecurityKey = value;
        return this;
    }

    public Password getSaeSecurityKey() {
        return fSaeSecurityKey;
    }

    public Auth build() {
        return new Impl(this);
    }

    private static final class Impl implements Auth {
        private final Object fAuthMode;
        private final Boolean fEnableMacAuth;
        private final Object fMacAuthMethod;
        private final Boolean fMacAutoBinding;
        private final Object fPortal;
        private final Object fPskEncryptType;
        private final Boolean fPskSecurityKey;
        private final Object fRadius;
        private final OperationBase fAuthOperation;
        private final OperationBase fRadiusOperation;
        private final OperationBase fOpenPskOperation;
        private final OperationBase fPortalOperation;
        private final OperationBase fMacOperation;
        private final OperationBase fPortalServerOperation;
        private final OperationBase fDot1xOperation;
        private final OperationBase fPassthroughDomainOperation;
        private final OperationBase fAuthorizationOperation;
        private final String fDeletePortalType;
        private final Password fSaePskSecurityKey;
        private final Password fSaeSecurityKey;

        Impl(AuthBuilder builder) {
            this.fAuthMode = builder.fAuthMode;
            this.fEnableMacAuth = builder.fEnableMacAuth;
            this.fMacAuthMethod = builder.fMacAuthMethod;
            this.fMacAutoBinding = builder.fMacAutoBinding;
            this.fPortal = builder.fPortal;
            this.fPskEncryptType = builder.fPskEncryptType;
            this.fPskSecurityKey = builder.fPskSecurityKey;
            this.fRadius = builder.fRadius;
            this.fAuthOperation = builder.fAuthOperation;
            this.fRadiusOperation = builder.fRadiusOperation;
            this.fOpenPskOperation = builder.fOpenPskOperation;
            this.fPortalOperation = builder.fPortalOperation;
            this.fMacOperation = builder.fMacOperation;
            this.fPortalServerOperation = builder.fPortalServerOperation;
            this.fDot1xOperation = builder.fDot1xOperation;
            this.fPassthroughDomainOperation = builder.fPassthroughDomainOperation;
            this.fAuthorizationOperation = builder.fAuthorizationOperation;
            this.fDeletePortalType = builder.fDeletePortalType;
            this.fSaePskSecurityKey = builder.fSaePskSecurityKey;
            this.fSaeSecurityKey = builder.fSaeSecurityKey;
        }

        @Override
        public Class<Auth> implementedInterface() {
            return Auth.class;
        }

        @Override
        public Object getAuthMode() {
            return fAuthMode;
        }

        @Override
        public Boolean isEnableMacAuth() {
            return fEnableMacAuth;
        }

        @Override
        public Object getMacAuthMethod() {
            return fMacAuthMethod;
        }

        @Override
        public Boolean isMacAutoBinding() {
            return fMacAutoBinding;
        }

        @Override
        public Object getPortal() {
            return fPortal;
        }

        @Override
        public Object getPskEncryptType() {
            return fPskEncryptType;
        }

        @Override
        public Boolean getPskSecurityKey() {
            return fPskSecurityKey;
        }

        @Override
        public Object getRadius() {
            return fRadius;
        }

        @Override
        public OperationBase getAuthOperation() {
            return fAuthOperation;
        }

        @Override
        public OperationBase getRadiusOperation() {
            return fRadiusOperation;
        }

        @Override
        public OperationBase getOpenPskOperation() {
            return fOpenPskOperation;
        }

        @Override
        public OperationBase getPortalOperation() {
            return fPortalOperation;
        }

        @Override
        public OperationBase getMacOperation() {
            return fMacOperation;
        }

        @Override
        public OperationBase getPortalServerOperation() {
            return fPortalServerOperation;
        }

        @Override
        public OperationBase getDot1xOperation() {
            return fDot1xOperation;
        }

        @Override
        public OperationBase getPassthroughDomainOperation() {
            return fPassthroughDomainOperation;
        }

        @Override
        public OperationBase getAuthorizationOperation() {
            return fAuthorizationOperation;
        }

        @Override
        public String getDeletePortalType() {
            return fDeletePortalType;
        }

        @Override
        public Password getSaePskSecurityKey() {
            return fSaePskSecurityKey;
        }

        @Override
        public Password getSaeSecurityKey() {
            return fSaeSecurityKey;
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
            return new Object[] {fAuthMode, fEnableMacAuth, fMacAuthMethod, fMacAutoBinding, fPortal, fPskEncryptType, fPskSecurityKey, fRadius, fAuthOperation, fRadiusOperation, fOpenPskOperation, fPortalOperation, fMacOperation, fPortalServerOperation, fDot1xOperation, fPassthroughDomainOperation, fAuthorizationOperation, fDeletePortalType, fSaePskSecurityKey, fSaeSecurityKey};
        }

        @Override
        public String toString() {
            return "Auth" + java.util.Arrays.deepToString(values());
        }
    }
}
