// Stand-in for a generated YANG binding builder of module revision rev180226.
package org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.authen.profile;

import org.opendaylight.yangtools.yang.binding.DataObject;

public class AuthorServersBuilder {
    private String authorIp;
    private AuthorKey authorKey;
    private Integer authorMode;
    private String sourceInterface;
    private String vpnInstanceName;

    public AuthorServersBuilder() {
    }

    public String getAuthorIp() {
        return authorIp;
    }

    public AuthorServersBuilder setAuthorIp(String value) {
        this.authorIp = value;
        return this;
    }

    public AuthorKey getAuthorKey() {
        return authorKey;
    }

    public AuthorServersBuilder setAuthorKey(AuthorKey value) {
        this.authorKey = value;
        return this;
    }

    public Integer getAuthorMode() {
        return authorMode;
    }

    public AuthorServersBuilder setAuthorMode(Integer value) {
        this.authorMode = value;
        return this;
    }

    public String getSourceInterface() {
        return sourceInterface;
    }

    public AuthorServersBuilder setSourceInterface(String value) {
        this.sourceInterface = value;
        return this;
    }

    public String getVpnInstanceName() {
        return vpnInstanceName;
    }

    public AuthorServersBuilder setVpnInstanceName(String value) {
        this.vpnInstanceName = value;
        return this;
    }

    public AuthorServers build() {
        return new AuthorServersImpl(this);
    }

    private static final class AuthorServersImpl implements AuthorServers {
        private final String authorIp;
        private final AuthorKey authorKey;
        private final Integer authorMode;
        private final String sourceInterface;
        private final String vpnInstanceName;

        AuthorServersImpl(AuthorServersBuilder builder) {
            this.authorIp = builder.getAuthorIp();
            this.authorKey = builder.getAuthorKey();
            this.authorMode = builder.getAuthorMode();
            this.sourceInterface = builder.getSourceInterface();
            this.vpnInstanceName = builder.getVpnInstanceName();
        }

        @Override
        public Class<? extends DataObject> implementedInterface() {
            return AuthorServers.class;
        }

        public String getAuthorIp() {
            return authorIp;
        }

        public AuthorKey getAuthorKey() {
            return authorKey;
        }

        public Integer getAuthorMode() {
            return authorMode;
        }

        public String getSourceInterface() {
            return sourceInterface;
        }

        public String getVpnInstanceName() {
            return vpnInstanceName;
        }

        @Override
        public String toString() {
            return "AuthorServers{" + "authorIp=" + authorIp + ", " + "authorKey=" + authorKey + ", " + "authorMode=" + authorMode + ", " + "sourceInterface=" + sourceInterface + ", " + "vpnInstanceName=" + vpnInstanceName + "}";
        }
    }
}
