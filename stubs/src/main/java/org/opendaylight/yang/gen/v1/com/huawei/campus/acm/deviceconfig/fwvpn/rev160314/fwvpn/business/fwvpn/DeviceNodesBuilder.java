// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwvpn.rev160314.fwvpn.business.fwvpn;

import java.util.List;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwvpn.rev160314.fwvpn.business.fwvpn.device.nodes.DeviceNode;

/**
 * Wraps one list of device nodes; build() keeps that same list reference in an immutable Impl,
 * with no augmentations.
 */
public class DeviceNodesBuilder {
    private List<DeviceNode> fDeviceNode;

    public DeviceNodesBuilder() {
    }

    public DeviceNodesBuilder(DeviceNodes base) {
        this.fDeviceNode = base.getDeviceNode();
    }

    public DeviceNodesBuilder setDeviceNode(List<DeviceNode> value) {
        this.fDeviceNode = value;
        return this;
    }

    public List<DeviceNode> getDeviceNode() {
        return fDeviceNode;
    }

    public DeviceNodes build() {
        return new Impl(this);
    }

    private static final class Impl implements DeviceNodes {
        private final List<DeviceNode> fDeviceNode;

        Impl(DeviceNodesBuilder builder) {
            this.fDeviceNode = builder.fDeviceNode;
        }

        @Override
        public Class<DeviceNodes> implementedInterface() {
            return DeviceNodes.class;
        }

        @Override
        public List<DeviceNode> getDeviceNode() {
            return fDeviceNode;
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
            return new Object[] {fDeviceNode};
        }

        @Override
        public String toString() {
            return "DeviceNodes" + java.util.Arrays.deepToString(values());
        }
    }
}
