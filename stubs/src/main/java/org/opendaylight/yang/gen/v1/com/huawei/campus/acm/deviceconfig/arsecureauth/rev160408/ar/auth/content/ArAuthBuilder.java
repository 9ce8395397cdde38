// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.arsecureauth.rev160408.ar.auth.content;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.arsecureauth.rev160408.ar.portal.content.ArPortal;

public class ArAuthBuilder {
    private ArPortal fArPortal;
    private Object fAuthMode;
    private Object fPskEncryptType;
    private Object fPskSecurityKey;

    public ArAuthBuilder() {
    }

    public ArAuthBuilder(ArAuth base) {
        this.fArPortal = base.getArPortal();
        this.fAuthMode = base.getAuthMode();
        this.fPskEncryptType = base.getPskEncryptType();
        this.fPskSecurityKey = base.getPskSecurityKey();
    }

    public ArAuthBuilder setArPortal(ArPortal value) {
        this.fArPortal = value;
        return this;
    }

    public ArPortal getArPortal() {
        return fArPortal;
    }

    public ArAuthBuilder setAuthMode(Object value) {
        this.fAuthMode = value;
        return this;
    }

    public Object getAuthMode() {
        return fAuthMode;
    }

    public ArAuthBuilder setPskEncryptType(Object value) {
        this.fPskEncryptType = value;
        return this;
    }

    public Object getPskEncryptType() {
        return fPskEncryptType;
    }

    public ArAuthBuilder setPskSecurityKey(Object value) {
        this.fPskSecurityKey = value;
        return this;
    }

    public Object getPskSecurityKey() {
        return fPskSecurityKey;
    }

    public ArAuth build() {
        return new Impl(this);
    }

    private static final class Impl implements ArAuth {
        private final ArPortal fArPortal;
        private final Object fAuthMode;
        private final Object fPskEncryptType;
        private final Object fPskSecurityKey;

        Impl(ArAuthBuilder builder) {
            this.fArPortal = builder.fArPortal;
            this.fAuthMode = builder.fAuthMode;
            this.fPskEncryptType = builder.fPskEncryptType;
            this.fPskSecurityKey = builder.fPskSecurityKey;
        }

        @Override
        public Class<ArAuth> implementedInterface() {
            return ArAuth.class;
        }

        @Override
        public ArPortal getArPortal() {
            return fArPortal;
        }

        @Override
        public Object getAuthMode() {
            return fAuthMode;
        }

        @Override
        public Object getPskEncryptType() {
            return fPskEncryptType;
        }

        @Override
        public Object getPskSecurityKey() {
            return fPskSecurityKey;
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
            return new Object[] {fArPortal, fAuthMode, fPskEncryptType, fPskSecurityKey};
        }

        @Override
        public String toString() {
            return "ArAuth" + java.util.Arrays.deepToString(values());
        }
    }
}
