// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwvpn.rev160314.fwvpn.business.fwvpn.device.nodes;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwvpn.rev160314.fwvpn.business.fwvpn.device.nodes.device.node.PermitNetworks;

import java.util.List;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwvpn.rev160314.fwvpn.business.fwvpn.device.nodes.device.node.OutPort;

public class DeviceNodeBuilder {
    private String fDeviceId;
    private List<String> fDevicePorts;
    private String fDeviceType;
    private Boolean fInterconnect;
    private Integer fLimit;
    private String fNextHop;
    private List<OutPort> fOutPort;
    private PermitNetworks fPermitNetworks;
    private String fSourceAddress;

    public DeviceNodeBuilder() {
    }

    public DeviceNodeBuilder(DeviceNode base) {
        this.fDeviceId = base.getDeviceId();
        this.fDevicePorts = base.getDevicePorts();
        this.fDeviceType = base.getDeviceType();
        this.fInterconnect = base.isInterconnect();
        this.fLimit = base.getLimit();
        this.fNextHop = base.getNextHop();
        this.fOutPort = base.getOutPort();
        this.fPermitNetworks = base.getPermitNetworks();
        this.fSourceAddress = base.getSourceAddress();
    }

    public DeviceNodeBuilder setDeviceId(String value) {
        this.fDeviceId = value;
        return this;
    }

    public String getDeviceId() {
        return fDeviceId;
    }

    public DeviceNodeBuilder setDevicePorts(List<String> value) {
        this.fDevicePorts = value;
        return this;
    }

    public List<String> getDevicePorts() {
        return fDevicePorts;
    }

    public DeviceNodeBuilder setDeviceType(String value) {
        this.fDeviceType = value;
        return this;
    }

    public String getDeviceType() {
        return fDeviceType;
    }

    public DeviceNodeBuilder setInterconnect(Boolean value) {
        this.fInterconnect = value;
        return this;
    }

    public Boolean isInterconnect() {
        return fInterconnect;
    }

    public DeviceNodeBuilder setLimit(Integer value) {
        this.fLimit = value;
        return this;
    }

    public Integer getLimit() {
        return fLimit;
    }

    public DeviceNodeBuilder setNextHop(String value) {
        this.fNextHop = value;
        return this;
    }

    public String getNextHop() {
        return fNextHop;
    }

    public DeviceNodeBuilder setOutPort(List<OutPort> value) {
        this.fOutPort = value;
        return this;
    }

    public List<OutPort> getOutPort() {
        return fOutPort;
    }

    public DeviceNodeBuilder setPermitNetworks(PermitNetworks value) {
        this.fPermitNetworks = value;
        return this;
    }

    public PermitNetworks getPermitNetworks() {
        return fPermitNetworks;
    }

    public DeviceNodeBuilder setSourceAddress(String value) {
        this.fSourceAddress = value;
        return this;
    }

    public String getSourceAddress() {
        return fSourceAddress;
    }

    public DeviceNode build() {
        return new Impl(this);
    }

    private static final class Impl implements DeviceNode {
        private final String fDeviceId;
        private final List<String> fDevicePorts;
        private final String fDeviceType;
        private final Boolean fInterconnect;
        private final Integer fLimit;
        private final String fNextHop;
        private final List<OutPort> fOutPort;
        private final PermitNetworks fPermitNetworks;
        private final String fSourceAddress;

        Impl(DeviceNodeBuilder builder) {
            this.fDeviceId = builder.fDeviceId;
            this.fDevicePorts = builder.fDevicePorts;
            this.fDeviceType = builder.fDeviceType;
            this.fInterconnect = builder.fInterconnect;
            this.fLimit = builder.fLimit;
            this.fNextHop = builder.fNextHop;
            this.fOutPort = builder.fOutPort;
            this.fPermitNetworks = builder.fPermitNetworks;
            this.fSourceAddress = builder.fSourceAddress;
        }

        @Override
        public Class<DeviceNode> implementedInterface() {
            return DeviceNode.class;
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
        public Boolean isInterconnect() {
            return fInterconnect;
        }

        @Override
        public Integer getLimit() {
            return fLimit;
        }

        @Override
        public String getNextHop() {
            return fNextHop;
        }

        @Override
        public List<OutPort> getOutPort() {
            return fOutPort;
        }

        @Override
        public PermitNetworks getPermitNetworks() {
            return fPermitNetworks;
        }

        @Override
        public String getSourceAddress() {
            return fSourceAddress;
        }

        @Override
        public boolean equals(Object other) {
            // Only another instance of this Impl can be equal. The generated class accepts any
            // DataObject whose implementedInterface is DeviceNode and compares each getter, so a
            // different DeviceNode implementation with the same values is equal there but not
            // here.
            return other instanceof Impl && java.util.Arrays.deepEquals(values(), ((Impl) other).values());
        }

        @Override
        public int hashCode() {
            return java.util.Arrays.deepHashCode(values());
        }

        private Object[] values() {
            return new Object[] {fDeviceId, fDevicePorts, fDeviceType, fInterconnect, fLimit, fNextHop, fOutPort, fPermitNetworks, fSourceAddress};
        }

        @Override
        public String toString() {
            // Prints a positional list with nulls, such as DeviceNode[d1, null, ...], instead of
            // the generated form, which uses named fields in braces and omits nulls.
            return "DeviceNode" + java.util.Arrays.deepToString(values());
        }
    }
}
