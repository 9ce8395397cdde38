// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.network.rev151016;

import java.util.List;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.network.rev151016.network.business.Network;

public class NetworkBusinessBuilder {
    private List<Network> fNetwork;
    private Integer fMode;
    private Boolean fDeploy;

    public NetworkBusinessBuilder() {
    }

    public NetworkBusinessBuilder(NetworkBusiness base) {
        this.fNetwork = base.getNetwork();
        this.fMode = base.getMode();
        this.fDeploy = base.isDeploy();
    }

    public NetworkBusinessBuilder setNetwork(List<Network> value) {
        this.fNetwork = value;
        return this;
    }

    @SuppressWarnings("unchecked")
    public List<Network> getNetwork() {
        return fNetwork;
    }

    public NetworkBusinessBuilder setMode(Integer value) {
        this.fMode = value;
        return this;
    }

    public Integer getMode() {
        return fMode;
    }

    public NetworkBusinessBuilder setDeploy(Boolean value) {
        this.fDeploy = value;
        return this;
    }

    public Boolean isDeploy() {
        return fDeploy;
    }

    public NetworkBusiness build() {
        return new Impl(this);
    }

    private static final class Impl implements NetworkBusiness {
        private final List<Network> fNetwork;
        private final Integer fMode;
        private final Boolean fDeploy;

        Impl(NetworkBusinessBuilder builder) {
            this.fNetwork = builder.fNetwork;
            this.fMode = builder.fMode;
            this.fDeploy = builder.fDeploy;
        }

        @Override
        public Class<NetworkBusiness> implementedInterface() {
            return NetworkBusiness.class;
        }

        @Override
        @SuppressWarnings("unchecked")
        public List<Network> getNetwork() {
            return fNetwork;
        }

        @Override
        public Integer getMode() {
            return fMode;
        }

        @Override
        public Boolean isDeploy() {
            return fDeploy;
        }

        @Override
        public boolean equals(Object other) {
            // Equality holds only between instances of this private Impl. The generated binding
            // treats any DataObject implementing NetworkBusiness with equal values as equal.
            return other instanceof Impl && java.util.Arrays.deepEquals(values(), ((Impl) other).values());
        }

        @Override
        public int hashCode() {
            return java.util.Arrays.deepHashCode(values());
        }

        private Object[] values() {
            return new Object[] {fNetwork, fMode, fDeploy};
        }

        @Override
        public String toString() {
            return "NetworkBusiness" + java.util.Arrays.deepToString(values());
        }
    }
}
