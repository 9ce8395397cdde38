// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.snmp.rev170824.snmp.business;

import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.pub.type.rev160115.Password;

/**
 * Stores five fields for one access user through chained setters and copies them into a private
 * Impl on build(); unlike the generated builder, this stub has no way to add or copy
 * augmentations.
 */
public class AccessUsersBuilder {
    private String fAuthProtocol;
    private Password fAuthenticate;
    private Password fPassword;
    private String fPrivateProtocol;
    private String fUsername;

    public AccessUsersBuilder() {
    }

    /**
     * Copies only the five listed fields from the base object; the generated copy constructor also
     * carries over the base object's augmentations.
     */
    public AccessUsersBuilder(AccessUsers base) {
        this.fAuthProtocol = base.getAuthProtocol();
        this.fAuthenticate = base.getAuthenticate();
        this.fPassword = base.getPassword();
        this.fPrivateProtocol = base.getPrivateProtocol();
        this.fUsername = base.getUsername();
    }

    public AccessUsersBuilder setAuthProtocol(String value) {
        this.fAuthProtocol = value;
        return this;
    }

    public String getAuthProtocol() {
        return fAuthProtocol;
    }

    public AccessUsersBuilder setAuthenticate(Password value) {
        this.fAuthenticate = value;
        return this;
    }

    public Password getAuthenticate() {
        return fAuthenticate;
    }

    public AccessUsersBuilder setPassword(Password value) {
        this.fPassword = value;
        return this;
    }

    public Password getPassword() {
        return fPassword;
    }

    public AccessUsersBuilder setPrivateProtocol(String value) {
        this.fPrivateProtocol = value;
        return this;
    }

    public String getPrivateProtocol() {
        return fPrivateProtocol;
    }

    public AccessUsersBuilder setUsername(String value) {
        this.fUsername = value;
        return this;
    }

    public String getUsername() {
        return fUsername;
    }

    public AccessUsers build() {
        return new Impl(this);
    }

    private static final class Impl implements AccessUsers {
        private final String fAuthProtocol;
        private final Password fAuthenticate;
        private final Password fPassword;
        private final String fPrivateProtocol;
        private final String fUsername;

        Impl(AccessUsersBuilder builder) {
            this.fAuthProtocol = builder.fAuthProtocol;
            this.fAuthenticate = builder.fAuthenticate;
            this.fPassword = builder.fPassword;
            this.fPrivateProtocol = builder.fPrivateProtocol;
            this.fUsername = builder.fUsername;
        }

        @Override
        public Class<AccessUsers> implementedInterface() {
            return AccessUsers.class;
        }

        @Override
        public String getAuthProtocol() {
            return fAuthProtocol;
        }

        @Override
        public Password getAuthenticate() {
            return fAuthenticate;
        }

        @Override
        public Password getPassword() {
            return fPassword;
        }

        @Override
        public String getPrivateProtocol() {
            return fPrivateProtocol;
        }

        @Override
        public String getUsername() {
            return fUsername;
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
            return new Object[] {fAuthProtocol, fAuthenticate, fPassword, fPrivateProtocol, fUsername};
        }

        @Override
        public String toString() {
            return "AccessUsers" + java.util.Arrays.deepToString(values());
        }
    }
}
