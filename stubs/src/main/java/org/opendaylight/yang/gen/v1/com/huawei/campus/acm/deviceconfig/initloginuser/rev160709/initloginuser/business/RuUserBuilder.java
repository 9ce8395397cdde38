// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.initloginuser.rev160709.initloginuser.business;

import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.pub.type.rev160115.Password;

/**
 * Builds an immutable RuUser from a Password and a user name, storing both as given.
 */
public class RuUserBuilder {
    private Password fPassword;
    private String fUserName;

    public RuUserBuilder() {
    }

    public RuUserBuilder(RuUser base) {
        this.fPassword = base.getPassword();
        this.fUserName = base.getUserName();
    }

    public RuUserBuilder setPassword(Password value) {
        this.fPassword = value;
        return this;
    }

    public Password getPassword() {
        return fPassword;
    }

    public RuUserBuilder setUserName(String value) {
        this.fUserName = value;
        return this;
    }

    public String getUserName() {
        return fUserName;
    }

    public RuUser build() {
        return new Impl(this);
    }

    private static final class Impl implements RuUser {
        private final Password fPassword;
        private final String fUserName;

        Impl(RuUserBuilder builder) {
            this.fPassword = builder.fPassword;
            this.fUserName = builder.fUserName;
        }

        @Override
        public Class<RuUser> implementedInterface() {
            return RuUser.class;
        }

        @Override
        public Password getPassword() {
            return fPassword;
        }

        @Override
        public String getUserName() {
            return fUserName;
        }

        @Override
        public boolean equals(Object other) {
            // Only another Impl from this stub compares equal, unlike generated bindings, which
            // accept any RuUser implementation.
            return other instanceof Impl && java.util.Arrays.deepEquals(values(), ((Impl) other).values());
        }

        @Override
        public int hashCode() {
            return java.util.Arrays.deepHashCode(values());
        }

        private Object[] values() {
            return new Object[] {fPassword, fUserName};
        }

        @Override
        public String toString() {
            return "RuUser" + java.util.Arrays.deepToString(values());
        }
    }
}
