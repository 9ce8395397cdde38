// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwvpn.rev160314.fwvpn.business.fwvpn;

import java.util.List;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwvpn.rev160314.fwvpn.business.fwvpn.third.device.nodes.ThirdDeviceNode;

public class ThirdDeviceNodesBuilder {
    private List<ThirdDeviceNode> fThirdDeviceNode;

    public ThirdDeviceNodesBuilder() {
    }

    public ThirdDeviceNodesBuilder(ThirdDeviceNodes base) {
        this.fThirdDeviceNode = base.getThirdDeviceNode();
    }

    public ThirdDeviceNodesBuilder setThirdDeviceNode(List<ThirdDeviceNode> value) {
        this.fThirdDeviceNode = value;
        return this;
    }

    public List<ThirdDeviceNode> getThirdDeviceNode() {
        return fThirdDeviceNode;
    }

    public ThirdDeviceNodes build() {
        return new Impl(this);
    }

    private static final class Impl implements ThirdDeviceNodes {
        private final List<ThirdDeviceNode> fThirdDeviceNode;

        Impl(ThirdDeviceNodesBuilder builder) {
            this.fThirdDeviceNode = builder.fThirdDeviceNode;
        }

        @Override
        public Class<ThirdDeviceNodes> implementedInterface() {
            return ThirdDeviceNodes.class;
        }

        @Override
        public List<ThirdDeviceNode> getThirdDeviceNode() {
            return fThirdDeviceNode;
        }

        @Override
        public boolean equals(Object other) {
            // Equal only to another instance of this Impl, unlike the generated class, which
            // accepts any DataObject implementing ThirdDeviceNodes and compares its getters.
            return other instanceof Impl && java.util.Arrays.deepEquals(values(), ((Impl) other).values());
        }

        @Override
        public int hashCode() {
            return java.util.Arrays.deepHashCode(values());
        }

        private Object[] values() {
            return new Object[] {fThirdDeviceNode};
        }

        @Override
        public String toString() {
            return "ThirdDeviceNodes" + java.util.Arrays.deepToString(values());
        }
    }
}
