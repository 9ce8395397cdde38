// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwvpn.rev160314.fwvpn.business.fwvpn.third.device.nodes;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwvpn.rev160314.permit.network.grouping.Network;

import java.util.List;

/**
 * Holds name, ip, network, permit networks and the interconnect flag until build() passes them to
 * Impl; the copy constructor reads the same five getters from an existing node. In this stub,
 * Impl.equals accepts only Impl objects from this builder, whereas generated bindings compare
 * against any ThirdDeviceNode implementation. The stub also neither copies nor stores
 * augmentations.
 */
public class ThirdDeviceNodeBuilder {
    private String fName;
    private String fIp;
    private List<Network> fNetwork;
    private org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwvpn.rev160314.fwvpn.business.fwvpn.third.device.nodes.third.device.node.PermitNetworks fPermitNetworks;
    private Boolean fInterconnect;

    public ThirdDeviceNodeBuilder() {
    }

    public ThirdDeviceNodeBuilder(ThirdDeviceNode base) {
        this.fName = base.getName();
        this.fIp = base.getIp();
        this.fNetwork = base.getNetwork();
        this.fPermitNetworks = base.getPermitNetworks();
        this.fInterconnect = base.isInterconnect();
    }

    public ThirdDeviceNodeBuilder setName(String value) {
        this.fName = value;
        return this;
    }

    public String getName() {
        return fName;
    }

    public ThirdDeviceNodeBuilder setIp(String value) {
        this.fIp = value;
        return this;
    }

    public String getIp() {
        return fIp;
    }

    public ThirdDeviceNodeBuilder setNetwork(List<Network> value) {
        this.fNetwork = value;
        return this;
    }

    public List<Network> getNetwork() {
        return fNetwork;
    }

    public ThirdDeviceNodeBuilder setPermitNetworks(org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwvpn.rev160314.fwvpn.business.fwvpn.third.device.nodes.third.device.node.PermitNetworks value) {
        this.fPermitNetworks = value;
        return this;
    }

    public org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwvpn.rev160314.fwvpn.business.fwvpn.third.device.nodes.third.device.node.PermitNetworks getPermitNetworks() {
        return fPermitNetworks;
    }

    public ThirdDeviceNodeBuilder setInterconnect(Boolean value) {
        this.fInterconnect = value;
        return this;
    }

    public Boolean isInterconnect() {
        return fInterconnect;
    }

    public ThirdDeviceNode build() {
        return new Impl(this);
    }

    private static final class Impl implements ThirdDeviceNode {
        private final String fName;
        private final String fIp;
        private final List<Network> fNetwork;
        private final org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwvpn.rev160314.fwvpn.business.fwvpn.third.device.nodes.third.device.node.PermitNetworks fPermitNetworks;
        private final Boolean fInterconnect;

        Impl(ThirdDeviceNodeBuilder builder) {
            this.fName = builder.fName;
            this.fIp = builder.fIp;
            this.fNetwork = builder.fNetwork;
            this.fPermitNetworks = builder.fPermitNetworks;
            this.fInterconnect = builder.fInterconnect;
        }

        @Override
        public Class<ThirdDeviceNode> implementedInterface() {
            return ThirdDeviceNode.class;
        }

        @Override
        public String getName() {
            return fName;
        }

        @Override
        public String getIp() {
            return fIp;
        }

        @Override
        public List<Network> getNetwork() {
            return fNetwork;
        }

        @Override
        public org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwvpn.rev160314.fwvpn.business.fwvpn.third.device.nodes.third.device.node.PermitNetworks getPermitNetworks() {
            return fPermitNetworks;
        }

        @Override
        public Boolean isInterconnect() {
            return fInterconnect;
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
            return new Object[] {fName, fIp, fNetwork, fPermitNetworks, fInterconnect};
        }

        @Override
        public String toString() {
            return "ThirdDeviceNode" + java.util.Arrays.deepToString(values());
        }
    }
}
