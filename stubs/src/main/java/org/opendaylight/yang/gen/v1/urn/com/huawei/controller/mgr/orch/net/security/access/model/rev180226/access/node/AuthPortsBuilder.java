// Stand-in for a generated YANG binding builder of module revision rev180226.
package org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.access.node;

import org.opendaylight.yangtools.yang.binding.DataObject;

public class AuthPortsBuilder {
    private String authPorfileName;
    private String authPortName;

    public AuthPortsBuilder() {
    }

    public AuthPortsBuilder(AuthPorts base) {
        this.authPorfileName = base.getAuthPorfileName();
        this.authPortName = base.getAuthPortName();
    }

    public String getAuthPorfileName() {
        return authPorfileName;
    }

    public AuthPortsBuilder setAuthPorfileName(String value) {
        this.authPorfileName = value;
        return this;
    }

    public String getAuthPortName() {
        return authPortName;
    }

    public AuthPortsBuilder setAuthPortName(String value) {
        this.authPortName = value;
        return this;
    }

    public AuthPorts build() {
        return new AuthPortsImpl(this);
    }

    private static final class AuthPortsImpl implements AuthPorts {
        private final String authPorfileName;
        private final String authPortName;

        AuthPortsImpl(AuthPortsBuilder builder) {
            this.authPorfileName = builder.getAuthPorfileName();
            this.authPortName = builder.getAuthPortName();
        }

        @Override
        public Class<? extends DataObject> implementedInterface() {
            return AuthPorts.class;
        }

        public String getAuthPorfileName() {
            return authPorfileName;
        }

        public String getAuthPortName() {
            return authPortName;
        }

        @Override
        public String toString() {
            return "AuthPorts{" + "authPorfileName=" + authPorfileName + ", " + "authPortName=" + authPortName + "}";
        }
    }
}
