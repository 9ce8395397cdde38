// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwsecureauth.rev171121.fw.auth.content;

import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.pub.type.rev160115.Password;

public class FwAuthBuilder {
    private Password fPskSecurityKey;

    public FwAuthBuilder() {
    }

    public FwAuthBuilder(FwAuth base) {
        this.fPskSecurityKey = base.getPskSecurityKey();
    }

    public FwAuthBuilder setPskSecurityKey(Password value) {
        this.fPskSecurityKey = value;
        return this;
    }

    public Password getPskSecurityKey() {
        return fPskSecurityKey;
    }

    public FwAuth build() {
        return new Impl(this);
    }

    private static final class Impl implements FwAuth {
        private final Password fPskSecurityKey;

        Impl(FwAuthBuilder builder) {
            this.fPskSecurityKey = builder.fPskSecurityKey;
        }

        @Override
        public Class<FwAuth> implementedInterface() {
            return FwAuth.class;
        }

        @Override
        public Password getPskSecurityKey() {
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
            return new Object[] {fPskSecurityKey};
        }

        @Override
        public String toString() {
            return "FwAuth" + java.util.Arrays.deepToString(values());
        }
    }
}
