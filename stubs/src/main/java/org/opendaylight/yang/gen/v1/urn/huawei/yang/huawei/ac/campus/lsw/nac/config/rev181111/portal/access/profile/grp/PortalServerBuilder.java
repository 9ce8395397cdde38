// Stand-in for a generated YANG binding builder of module revision rev181111.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.nac.config.rev181111.portal.access.profile.grp;

import org.opendaylight.yangtools.yang.binding.DataObject;

/**
 * Holds the primary and backup server strings and copies both into a PortalServer on build().
 * Unlike a generated binding, the built object has no equals or hashCode, so equality is by
 * identity.
 */
public class PortalServerBuilder {
    private String bakPortalServer;
    private String portalServer;

    public PortalServerBuilder() {
    }

    public PortalServerBuilder(PortalServer base) {
        this.bakPortalServer = base.getBakPortalServer();
        this.portalServer = base.getPortalServer();
    }

    public String getBakPortalServer() {
        return bakPortalServer;
    }

    public PortalServerBuilder setBakPortalServer(String value) {
        this.bakPortalServer = value;
        return this;
    }

    public String getPortalServer() {
        return portalServer;
    }

    public PortalServerBuilder setPortalServer(String value) {
        this.portalServer = value;
        return this;
    }

    public PortalServer build() {
        return new PortalServerImpl(this);
    }

    private static final class PortalServerImpl implements PortalServer {
        private final String bakPortalServer;
        private final String portalServer;

        PortalServerImpl(PortalServerBuilder builder) {
            this.bakPortalServer = builder.getBakPortalServer();
            this.portalServer = builder.getPortalServer();
        }

        @Override
        public Class<? extends DataObject> implementedInterface() {
            return PortalServer.class;
        }

        @Override
        public String getBakPortalServer() {
            return bakPortalServer;
        }

        @Override
        public String getPortalServer() {
            return portalServer;
        }

        @Override
        public String toString() {
            return "PortalServer{" + "bakPortalServer=" + bakPortalServer + ", " + "portalServer=" + portalServer + "}";
        }
    }
}
