// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwvpn.rev160314.fwvpn.business.fwvpn.device.nodes.device.node;

import java.util.List;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwvpn.rev160314.permit.network.grouping.Network;

public class PermitNetworksBuilder {
    private List<Network> fNetwork;

    public PermitNetworksBuilder() {
    }

    public PermitNetworksBuilder(PermitNetworks base) {
        this.fNetwork = base.getNetwork();
    }

    public PermitNetworksBuilder setNetwork(List<Network> value) {
        this.fNetwork = value;
        return this;
    }

    public List<Network> getNetwork() {
        return fNetwork;
    }

    public PermitNetworks build() {
        return new Impl(this);
    }

    private static final class Impl implements PermitNetworks {
        private final List<Network> fNetwork;

        Impl(PermitNetworksBuilder builder) {
            this.fNetwork = builder.fNetwork;
        }

        @Override
        public Class<PermitNetworks> implementedInterface() {
            return PermitNetworks.class;
        }

        @Override
        public List<Network> getNetwork() {
            return fNetwork;
        }

        @Override
        public boolean equals(Object other) {
            // Equal only to another instance of this Impl, unlike the generated class, which
            // accepts any DataObject implementing PermitNetworks and compares its getters.
            return other instanceof Impl && java.util.Arrays.deepEquals(values(), ((Impl) other).values());
        }

        @Override
        public int hashCode() {
            return java.util.Arrays.deepHashCode(values());
        }

        private Object[] values() {
            return new Object[] {fNetwork};
        }

        @Override
        public String toString() {
            return "PermitNetworks" + java.util.Arrays.deepToString(values());
        }
    }
}
