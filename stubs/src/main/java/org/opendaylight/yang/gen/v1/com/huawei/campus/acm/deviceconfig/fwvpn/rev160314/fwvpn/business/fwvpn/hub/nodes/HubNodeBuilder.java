// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwvpn.rev160314.fwvpn.business.fwvpn.hub.nodes;

import java.util.List;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwvpn.rev160314.fwvpn.business.fwvpn.hub.nodes.hub.node.PermitNetworks;

public class HubNodeBuilder {
    private String fDeviceId;
    private List<String> fDevicePorts;
    private String fDeviceType;
    private Integer fIndex;
    private String fIp;
    private String fName;
    private PermitNetworks fPermitNetworks;

    public HubNodeBuilder() {
    }

    public HubNodeBuilder(HubNode base) {
        this.fDeviceId = base.getDeviceId();
        this.fDevicePorts = base.getDevicePorts();
        this.fDeviceType = base.getDeviceType();
        this.fIndex = base.getIndex();
        this.fIp = base.getIp();
        this.fName = base.getName();
        this.fPermitNetworks = base.getPermitNetworks();
    }

    public HubNodeBuilder setDeviceId(String value) {
        this.fDeviceId = value;
        return this;
    }

    public String getDeviceId() {
        return fDeviceId;
    }

    public HubNodeBuilder setDevicePorts(List<String> value) {
        this.fDevicePorts = value;
        return this;
    }

    public List<String> getDevicePorts() {
        return fDevicePorts;
    }

    public HubNodeBuilder setDeviceType(String value) {
        this.fDeviceType = value;
        return this;
    }

    public String getDeviceType() {
        return fDeviceType;
    }

    public HubNodeBuilder setIndex(Integer value) {
        this.fIndex = value;
        return this;
    }

    public Integer getIndex() {
        return fIndex;
    }

    public HubNodeBuilder setIp(String value) {
        this.fIp = value;
        return this;
    }

    public String getIp() {
        return fIp;
    }

    public HubNodeBuilder setName(String value) {
        this.fName = value;
        return this;
    }

    public String getName() {
        return fName;
    }

    public HubNodeBuilder setPermitNetworks(PermitNetworks value) {
        this.fPermitNetworks = value;
        return this;
    }

    public PermitNetworks getPermitNetworks() {
        return fPermitNetworks;
    }

    /**
     * Overwrites fIndex, so a setIndex call after withKey wins. The generated builder keeps the
     * key in its own field, and build takes the index from that key whenever one was set.
     */
    public HubNodeBuilder withKey(HubNodeKey key) {
        this.fIndex = key.getIndex();
        return this;
    }

    /**
     * Always returns a new key made from fIndex, even when withKey was never called. The generated
     * builder returns its stored key instead, which stays null until withKey is called or the
     * builder is copied from a node.
     */
    public HubNodeKey key() {
        return new HubNodeKey(fIndex);
    }

    public HubNode build() {
        return new Impl(this);
    }

    private static final class Impl implements HubNode {
        private final String fDeviceId;
        private final List<String> fDevicePorts;
        private final String fDeviceType;
        private final Integer fIndex;
        private final String fIp;
        private final String fName;
        private final PermitNetworks fPermitNetworks;

        Impl(HubNodeBuilder builder) {
            this.fDeviceId = builder.fDeviceId;
            this.fDevicePorts = builder.fDevicePorts;
            this.fDeviceType = builder.fDeviceType;
            this.fIndex = builder.fIndex;
            this.fIp = builder.fIp;
            this.fName = builder.fName;
            this.fPermitNetworks = builder.fPermitNetworks;
        }

        @Override
        public Class<HubNode> implementedInterface() {
            return HubNode.class;
        }

        @Override
        public String getDeviceId() {
            return fDeviceId;
        }

        @Override
        public List<String> getDevicePorts() {
            return fDevicePorts;
        }

        @Override
        public String getDeviceType() {
            return fDeviceType;
        }

        @Override
        public Integer getIndex() {
            return fIndex;
        }

        @Override
        public String getIp() {
            return fIp;
        }

        @Override
        public String getName() {
            return fName;
        }

        @Override
        public PermitNetworks getPermitNetworks() {
            return fPermitNetworks;
        }

        @Override
        public HubNodeKey key() {
            return new HubNodeKey(fIndex);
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
            return new Object[] {fDeviceId, fDevicePorts, fDeviceType, fIndex, fIp, fName, fPermitNetworks};
        }

        @Override
        public String toString() {
            return "HubNode" + java.util.Arrays.deepToString(values());
        }
    }
}
