// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.secureauth.rev160114.authorization.content.authorization;


public class AuthorizationServerBuilder {
    private String fServerIpAddress;

    public AuthorizationServerBuilder() {
    }

    public AuthorizationServerBuilder(AuthorizationServer base) {
        this.fServerIpAddress = base.getServerIpAddress();
    }

    public AuthorizationServerBuilder setServerIpAddress(String value) {
        this.fServerIpAddress = value;
        return this;
    }

    public String getServerIpAddress() {
        return fServerIpAddress;
    }

    public AuthorizationServer build() {
        return new Impl(this);
    }

    private static final class Impl implements AuthorizationServer {
        private final String fServerIpAddress;

        Impl(AuthorizationServerBuilder builder) {
            this.fServerIpAddress = builder.fServerIpAddress;
        }

        @Override
        public Class<AuthorizationServer> implementedInterface() {
            return AuthorizationServer.class;
        }

        @Override
        public String getServerIpAddress() {
            return fServerIpAddress;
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
            return new Object[] {fServerIpAddress};
        }

        @Override
        public String toString() {
            return "AuthorizationServer" + java.util.Arrays.deepToString(values());
        }
    }
}
