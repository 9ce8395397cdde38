// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.centralapinterfaces.rev160628.central.ap.ifs.panel.group;

import java.util.List;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.centralapinterfaces.rev160628.central.ap.ifgroup.CentralApInterface;

public class CentralApIfsPanelBuilder {
    private String fPanelName;
    private List<CentralApInterface> fCentralApInterface;

    public CentralApIfsPanelBuilder() {
    }

    public CentralApIfsPanelBuilder(CentralApIfsPanel base) {
        this.fPanelName = base.getPanelName();
        this.fCentralApInterface = base.getCentralApInterface();
    }

    public CentralApIfsPanelBuilder setPanelName(String value) {
        this.fPanelName = value;
        return this;
    }

    public String getPanelName() {
        return fPanelName;
    }

    public CentralApIfsPanelBuilder setCentralApInterface(List<CentralApInterface> value) {
        this.fCentralApInterface = value;
        return this;
    }

    public List<CentralApInterface> getCentralApInterface() {
        return fCentralApInterface;
    }

    /**
     * The key is ignored here, while the generated OpenDaylight builder keeps it and takes the
     * panel name from it.
     */
    public CentralApIfsPanelBuilder withKey(CentralApIfsPanelKey key) {
        return this;
    }

    public CentralApIfsPanel build() {
        return new Impl(this);
    }

    private static final class Impl implements CentralApIfsPanel {
        private final String fPanelName;
        private final List<CentralApInterface> fCentralApInterface;

        Impl(CentralApIfsPanelBuilder builder) {
            this.fPanelName = builder.fPanelName;
            this.fCentralApInterface = builder.fCentralApInterface;
        }

        @Override
        public Class<CentralApIfsPanel> implementedInterface() {
            return CentralApIfsPanel.class;
        }

        @Override
        public String getPanelName() {
            return fPanelName;
        }

        @Override
        public List<CentralApInterface> getCentralApInterface() {
            return fCentralApInterface;
        }

        @Override
        public CentralApIfsPanelKey key() {
            // Always an empty key with a null panel name, unlike the generated class, which builds
            // the key from the panel name.
            return new CentralApIfsPanelKey();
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
            return new Object[] {fPanelName, fCentralApInterface};
        }

        @Override
        public String toString() {
            return "CentralApIfsPanel" + java.util.Arrays.deepToString(values());
        }
    }
}
