// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.gcentralapinterfaces.rev160628;

import java.util.List;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.centralapinterfaces.rev160628.central.ap.ifs.panel.group.CentralApIfsPanel;

/**
 * Holds the panel list until build() wraps it in Impl. In this stub, equals matches only this
 * builder's Impl objects, whereas generated bindings compare against any
 * GcentralApInterfacesBusiness implementation. The stub keeps no augmentations.
 */
public class GcentralApInterfacesBusinessBuilder {
    private List<CentralApIfsPanel> fCentralApIfsPanel;

    public GcentralApInterfacesBusinessBuilder() {
    }

    public GcentralApInterfacesBusinessBuilder(GcentralApInterfacesBusiness base) {
        this.fCentralApIfsPanel = base.getCentralApIfsPanel();
    }

    public GcentralApInterfacesBusinessBuilder setCentralApIfsPanel(List<CentralApIfsPanel> value) {
        this.fCentralApIfsPanel = value;
        return this;
    }

    public List<CentralApIfsPanel> getCentralApIfsPanel() {
        return fCentralApIfsPanel;
    }

    public GcentralApInterfacesBusiness build() {
        return new Impl(this);
    }

    private static final class Impl implements GcentralApInterfacesBusiness {
        private final List<CentralApIfsPanel> fCentralApIfsPanel;

        Impl(GcentralApInterfacesBusinessBuilder builder) {
            this.fCentralApIfsPanel = builder.fCentralApIfsPanel;
        }

        @Override
        public Class<GcentralApInterfacesBusiness> implementedInterface() {
            return GcentralApInterfacesBusiness.class;
        }

        @Override
        public List<CentralApIfsPanel> getCentralApIfsPanel() {
            return fCentralApIfsPanel;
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
            return new Object[] {fCentralApIfsPanel};
        }

        @Override
        public String toString() {
            return "GcentralApInterfacesBusiness" + java.util.Arrays.deepToString(values());
        }
    }
}
