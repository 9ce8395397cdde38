// Stand-in for a generated YANG binding builder of module revision rev180226.
package org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.source._interface;

import java.util.List;
import org.opendaylight.yangtools.yang.binding.DataObject;

public class RadiusBuilder {
    private List<String> acctServer;
    private List<String> authenServer;
    private String radiusName;

    public RadiusBuilder() {
    }

    public List<String> getAcctServer() {
        return acctServer;
    }

    public RadiusBuilder setAcctServer(List<String> value) {
        this.acctServer = value;
        return this;
    }

    public List<String> getAuthenServer() {
        return authenServer;
    }

    public RadiusBuilder setAuthenServer(List<String> value) {
        this.authenServer = value;
        return this;
    }

    public String getRadiusName() {
        return radiusName;
    }

    public RadiusBuilder setRadiusName(String value) {
        this.radiusName = value;
        return this;
    }

    public Radius build() {
        return new RadiusImpl(this);
    }

    private static final class RadiusImpl implements Radius {
        private final List<String> acctServer;
        private final List<String> authenServer;
        private final String radiusName;

        RadiusImpl(RadiusBuilder builder) {
            this.acctServer = builder.getAcctServer();
            this.authenServer = builder.getAuthenServer();
            this.radiusName = builder.getRadiusName();
        }

        @Override
        public Class<? extends DataObject> implementedInterface() {
            return Radius.class;
        }

        public List<String> getAcctServer() {
            return acctServer;
        }

        public List<String> getAuthenServer() {
            return authenServer;
        }

        public String getRadiusName() {
            return radiusName;
        }

        @Override
        public String toString() {
            return "Radius{" + "acctServer=" + acctServer + ", " + "authenServer=" + authenServer + ", " + "radiusName=" + radiusName + "}";
        }
    }
}
