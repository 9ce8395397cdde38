// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.secureauth.rev160114.authorization.content;

import java.util.List;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.secureauth.rev160114.authorization.content.authorization.AuthorizationServer;

public class AuthorizationBuilder {
    private List<AuthorizationServer> fAuthorizationServer;

    public AuthorizationBuilder() {
    }

    public AuthorizationBuilder(Authorization base) {
        this.fAuthorizationServer = base.getAuthorizationServer();
    }

    public AuthorizationBuilder setAuthorizationServer(List<AuthorizationServer> value) {
        this.fAuthorizationServer = value;
        return this;
    }

    public List<AuthorizationServer> getAuthorizationServer() {
        return fAuthorizationServer;
    }

    public Authorization build() {
        return new Impl(this);
    }

    private static final class Impl implements Authorization {
        private final List<AuthorizationServer> fAuthorizationServer;

        Impl(AuthorizationBuilder builder) {
            this.fAuthorizationServer = builder.fAuthorizationServer;
        }

        @Override
        public Class<Authorization> implementedInterface() {
            return Authorization.class;
        }

        @Override
        public List<AuthorizationServer> getAuthorizationServer() {
            return fAuthorizationServer;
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
            return new Object[] {fAuthorizationServer};
        }

        @Override
        public String toString() {
            return "Authorization" + java.util.Arrays.deepToString(values());
        }
    }
}
