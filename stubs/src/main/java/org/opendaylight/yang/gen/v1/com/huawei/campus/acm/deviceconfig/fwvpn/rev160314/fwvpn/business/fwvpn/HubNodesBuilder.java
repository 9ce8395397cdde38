// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwvpn.rev160314.fwvpn.business.fwvpn;

import java.util.List;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwvpn.rev160314.fwvpn.business.fwvpn.hub.nodes.HubNode;

/**
 * Gathers a destination address, a hub node list and a hub type, and build() copies them into an
 * immutable Impl that lacks the augmentations of generated builders.
 */
public class HubNodesBuilder {
    private String fDestinationAddress;
    private List<HubNode> fHubNode;
    private Integer fHubType;

    public HubNodesBuilder() {
    }

    public HubNodesBuilder(HubNodes base) {
        this.fDestinationAddress = base.getDestinationAddress();
        this.fHubNode = base.getHubNode();
        this.fHubType = base.getHubType();
    }

    public HubNodesBuilder setDestinationAddress(String value) {
        this.fDestinationAddress = value;
        return this;
    }

    public String getDestinationAddress() {
        return fDestinationAddress;
    }

    public HubNodesBuilder setHubNode(List<HubNode> value) {
        this.fHubNode = value;
        return this;
    }

    public List<HubNode> getHubNode() {
        return fHubNode;
    }

    public HubNodesBuilder setHubType(Integer value) {
        this.fHubType = value;
        return this;
    }

    public Integer getHubType() {
        return fHubType;
    }

    public HubNodes build() {
        return new Impl(this);
    }

    private static final class Impl implements HubNodes {
        private final String fDestinationAddress;
        private final List<HubNode> fHubNode;
        private final Integer fHubType;

        Impl(HubNodesBuilder builder) {
            this.fDestinationAddress = builder.fDestinationAddress;
            this.fHubNode = builder.fHubNode;
            this.fHubType = builder.fHubType;
        }

        @Override
        public Class<HubNodes> implementedInterface() {
            return HubNodes.class;
        }

        @Override
        public String getDestinationAddress() {
            return fDestinationAddress;
        }

        @Override
        public List<HubNode> getHubNode() {
            return fHubNode;
        }

        @Override
        public Integer getHubType() {
            return fHubType;
        }

        @Override
        public boolean equals(Object other) {
            // Only stub Impl instances can compare equal here.
            return other instanceof Impl && java.util.Arrays.deepEquals(values(), ((Impl) other).values());
        }

        @Override
        public int hashCode() {
            return java.util.Arrays.deepHashCode(values());
        }

        private Object[] values() {
            return new Object[] {fDestinationAddress, fHubNode, fHubType};
        }

        @Override
        public String toString() {
            return "HubNodes" + java.util.Arrays.deepToString(values());
        }
    }
}
