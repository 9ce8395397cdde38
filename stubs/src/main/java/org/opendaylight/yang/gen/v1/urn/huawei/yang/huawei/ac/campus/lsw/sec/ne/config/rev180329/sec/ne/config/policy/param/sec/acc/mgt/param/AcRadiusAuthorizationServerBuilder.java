// Stand-in for a generated YANG binding builder of module revision rev180329.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.sec.ne.config.rev180329.sec.ne.config.policy.param.sec.acc.mgt.param;

import java.util.List;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.sec.ne.config.rev180329.sec.ne.config.policy.param.sec.acc.mgt.param.ac.radius.authorization.server.RadiusAuthorizationServers;
import org.opendaylight.yangtools.yang.binding.DataObject;

/**
 * Stores one server list, and build() wraps that list reference in a view whose fields are final
 * but whose list is not copied. The view has no equals or hashCode, unlike generated bindings, so
 * comparison is by identity.
 */
public class AcRadiusAuthorizationServerBuilder {
    private List<RadiusAuthorizationServers> radiusAuthorizationServers;

    public AcRadiusAuthorizationServerBuilder() {
    }

    public AcRadiusAuthorizationServerBuilder(AcRadiusAuthorizationServer base) {
        this.radiusAuthorizationServers = base.getRadiusAuthorizationServers();
    }

    public List<RadiusAuthorizationServers> getRadiusAuthorizationServers() {
        return radiusAuthorizationServers;
    }

    public AcRadiusAuthorizationServerBuilder setRadiusAuthorizationServers(List<RadiusAuthorizationServers> value) {
        this.radiusAuthorizationServers = value;
        return this;
    }

    public AcRadiusAuthorizationServer build() {
        return new AcRadiusAuthorizationServerImpl(this);
    }

    private static final class AcRadiusAuthorizationServerImpl implements AcRadiusAuthorizationServer {
        private final List<RadiusAuthorizationServers> radiusAuthorizationServers;

        AcRadiusAuthorizationServerImpl(AcRadiusAuthorizationServerBuilder builder) {
            this.radiusAuthorizationServers = builder.getRadiusAuthorizationServers();
        }

        @Override
        public Class<? extends DataObject> implementedInterface() {
            return AcRadiusAuthorizationServer.class;
        }

        @Override
        public List<RadiusAuthorizationServers> getRadiusAuthorizationServers() {
            return radiusAuthorizationServers;
        }

        @Override
        public String toString() {
            return "AcRadiusAuthorizationServer{" + "radiusAuthorizationServers=" + radiusAuthorizationServers + "}";
        }
    }
}
