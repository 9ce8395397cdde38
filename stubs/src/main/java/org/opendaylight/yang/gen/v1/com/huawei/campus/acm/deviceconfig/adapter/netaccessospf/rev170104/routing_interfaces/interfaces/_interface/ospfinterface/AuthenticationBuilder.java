// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.adapter.netaccessospf.rev170104.routing_interfaces.interfaces._interface.ospfinterface;

/**
 * Builds immutable Authentication values holding one cipher text; unlike the generated binding
 * builder, it has no augmentation support.
 */
public class AuthenticationBuilder {
    private org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.ne.pub.type.rev160105.PasswordNoLen fCipherText;

    public AuthenticationBuilder() {
    }

    public AuthenticationBuilder(Authentication base) {
        this.fCipherText = base.getCipherText();
    }

    public AuthenticationBuilder setCipherText(org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.ne.pub.type.rev160105.PasswordNoLen value) {
        this.fCipherText = value;
        return this;
    }

    public org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.ne.pub.type.rev160105.PasswordNoLen getCipherText() {
        return fCipherText;
    }

    public Authentication build() {
        return new Impl(this);
    }

    private static final class Impl implements Authentication {
        private final org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.ne.pub.type.rev160105.PasswordNoLen fCipherText;

        Impl(AuthenticationBuilder builder) {
            this.fCipherText = builder.fCipherText;
        }

        @Override
        public Class<Authentication> implementedInterface() {
            return Authentication.class;
        }

        @Override
        public org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.ne.pub.type.rev160105.PasswordNoLen getCipherText() {
            return fCipherText;
        }

        @Override
        public boolean equals(Object other) {
            // Matches only another Impl from this builder, whereas the generated binding also
            // accepts other Authentication implementations.
            return other instanceof Impl && java.util.Arrays.deepEquals(values(), ((Impl) other).values());
        }

        @Override
        public int hashCode() {
            return java.util.Arrays.deepHashCode(values());
        }

        private Object[] values() {
            return new Object[] {fCipherText};
        }

        @Override
        public String toString() {
            return "Authentication" + java.util.Arrays.deepToString(values());
        }
    }
}
