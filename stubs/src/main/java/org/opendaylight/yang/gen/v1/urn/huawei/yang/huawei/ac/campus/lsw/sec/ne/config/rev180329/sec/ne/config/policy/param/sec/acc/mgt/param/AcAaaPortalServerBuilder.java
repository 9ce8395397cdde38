// Stand-in for a generated YANG binding builder of module revision rev180329.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.sec.ne.config.rev180329.sec.ne.config.policy.param.sec.acc.mgt.param;

import java.util.List;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.sec.ne.config.rev180329.sec.ne.config.policy.param.sec.acc.mgt.param.ac.aaa.portal.server.AaaPortalServers;
import org.opendaylight.yangtools.yang.binding.DataObject;

/**
 * Stores one portal-server list, and build() wraps that same list reference in a view. The view
 * compares by identity, since it lacks the equals and hashCode that generated bindings override.
 */
public class AcAaaPortalServerBuilder {
    private List<AaaPortalServers> aaaPortalServers;

    public AcAaaPortalServerBuilder() {
    }

    public AcAaaPortalServerBuilder(AcAaaPortalServer base) {
        this.aaaPortalServers = base.getAaaPortalServers();
    }

    public List<AaaPortalServers> getAaaPortalServers() {
        return aaaPortalServers;
    }

    public AcAaaPortalServerBuilder setAaaPortalServers(List<AaaPortalServers> value) {
        this.aaaPortalServers = value;
        return this;
    }

    public AcAaaPortalServer build() {
        return new AcAaaPortalServerImpl(this);
    }

    private static final class AcAaaPortalServerImpl implements AcAaaPortalServer {
        private final List<AaaPortalServers> aaaPortalServers;

        AcAaaPortalServerImpl(AcAaaPortalServerBuilder builder) {
            this.aaaPortalServers = builder.getAaaPortalServers();
        }

        @Override
        public Class<? extends DataObject> implementedInterface() {
            return AcAaaPortalServer.class;
        }

        @Override
        public List<AaaPortalServers> getAaaPortalServers() {
            return aaaPortalServers;
        }

        @Override
        public String toString() {
            return "AcAaaPortalServer{" + "aaaPortalServers=" + aaaPortalServers + "}";
        }
    }
}
