// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwvpn.rev160314.fwvpn.business.fwvpn.third.device.nodes.third.device.node;

import java.util.List;

/**
 * Holds the permit-network list until build() wraps it in Impl. In this stub, equals matches only
 * Impl objects from this builder, whereas generated bindings compare against any PermitNetworks
 * implementation. The stub keeps no augmentations.
 */
public class PermitNetworksBuilder {
    private List<String> fPermitIpv4Network;

    public PermitNetworksBuilder() {
    }

    public PermitNetworksBuilder(PermitNetworks base) {
        this.fPermitIpv4Network = base.getPermitIpv4Network();
    }

    public PermitNetworksBuilder setPermitIpv4Network(List<String> value) {
        this.fPermitIpv4Network = value;
        return this;
    }

    public List<String> getPermitIpv4Network() {
        return fPermitIpv4Network;
    }

    public PermitNetworks build() {
        return new Impl(this);
    }

    private static final class Impl implements PermitNetworks {
        private final List<String> fPermitIpv4Network;

        Impl(PermitNetworksBuilder builder) {
            this.fPermitIpv4Network = builder.fPermitIpv4Network;
        }

        @Override
        public Class<PermitNetworks> implementedInterface() {
            return PermitNetworks.class;
        }

        @Override
        public List<String> getPermitIpv4Network() {
            return fPermitIpv4Network;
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
            return new Object[] {fPermitIpv4Network};
        }

        @Override
        public String toString() {
            return "PermitNetworks" + java.util.Arrays.deepToString(values());
        }
    }
}
