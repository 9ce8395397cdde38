// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswifospf.rev190617.lswifospf.business.ifospf;


/**
 * Builder whose build() copies the current fields into an immutable Impl; unlike generated
 * OpenDaylight builders, this stub keeps no augmentations and its setters check no value ranges.
 */
public class AuthenticationBuilder {
    private String fAuthenticationMode;
    private Short fKeyId;
    private org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.pub.type.rev160115.Password fCipherText;

    public AuthenticationBuilder() {
    }

    public AuthenticationBuilder(Authentication base) {
        this.fAuthenticationMode = base.getAuthenticationMode();
        this.fKeyId = base.getKeyId();
        this.fCipherText = base.getCipherText();
    }

    public AuthenticationBuilder setAuthenticationMode(String value) {
        this.fAuthenticationMode = value;
        return this;
    }

    public String getAuthenticationMode() {
        return fAuthenticationMode;
    }

    public AuthenticationBuilder setKeyId(Short value) {
        this.fKeyId = value;
        return this;
    }

    public Short getKeyId() {
        return fKeyId;
    }

    public AuthenticationBuilder setCipherText(org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.pub.type.rev160115.Password value) {
        this.fCipherText = value;
        return this;
    }

    public org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.pub.type.rev160115.Password getCipherText() {
        return fCipherText;
    }

    public Authentication build() {
        return new Impl(this);
    }

    private static final class Impl implements Authentication {
        private final String fAuthenticationMode;
        private final Short fKeyId;
        private final org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.pub.type.rev160115.Password fCipherText;

        Impl(AuthenticationBuilder builder) {
            this.fAuthenticationMode = builder.fAuthenticationMode;
            this.fKeyId = builder.fKeyId;
            this.fCipherText = builder.fCipherText;
        }

        @Override
        public Class<Authentication> implementedInterface() {
            return Authentication.class;
        }

        @Override
        public String getAuthenticationMode() {
            return fAuthenticationMode;
        }

        @Override
        public Short getKeyId() {
            return fKeyId;
        }

        @Override
        public org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.pub.type.rev160115.Password getCipherText() {
            return fCipherText;
        }

        /**
         * Equal only to another Impl of this stub, whereas generated implementations accept any
         * DataObject reporting the same implemented interface.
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
            return new Object[] {fAuthenticationMode, fKeyId, fCipherText};
        }

        @Override
        public String toString() {
            return "Authentication" + java.util.Arrays.deepToString(values());
        }
    }
}
