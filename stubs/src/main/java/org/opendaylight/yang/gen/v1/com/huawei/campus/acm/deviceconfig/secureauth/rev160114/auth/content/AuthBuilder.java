// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.secureauth.rev160114.auth.content;


public class AuthBuilder {
    private Object fAuthMode;
    private Boolean fEnableMacAuth;
    private Object fMacAuthMethod;
    private Boolean fMacAutoBinding;
    private Object fPortal;
    private Object fPskEncryptType;
    private Boolean fPskSecurityKey;
    private Object fRadius;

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

        Impl(AuthBuilder builder) {
            this.fAuthMode = builder.fAuthMode;
            this.fEnableMacAuth = builder.fEnableMacAuth;
            this.fMacAuthMethod = builder.fMacAuthMethod;
            this.fMacAutoBinding = builder.fMacAutoBinding;
            this.fPortal = builder.fPortal;
            this.fPskEncryptType = builder.fPskEncryptType;
            this.fPskSecurityKey = builder.fPskSecurityKey;
            this.fRadius = builder.fRadius;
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
        public boolean equals(Object other) {
            return other instanceof Impl && java.util.Arrays.deepEquals(values(), ((Impl) other).values());
        }

        @Override
        public int hashCode() {
            return java.util.Arrays.deepHashCode(values());
        }

        private Object[] values() {
            return new Object[] {fAuthMode, fEnableMacAuth, fMacAuthMethod, fMacAutoBinding, fPortal, fPskEncryptType, fPskSecurityKey, fRadius};
        }

        @Override
        public String toString() {
            return "Auth" + java.util.Arrays.deepToString(values());
        }
    }
}
