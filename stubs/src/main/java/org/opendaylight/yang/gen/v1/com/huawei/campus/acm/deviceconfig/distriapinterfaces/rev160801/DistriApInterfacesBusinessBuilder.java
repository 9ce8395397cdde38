// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.distriapinterfaces.rev160801;

import java.util.List;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.centralapinterfaces.rev160628.central.ap.ifgroup.CentralApInterface;

/**
 * Holds a single list of interface entries and wraps it into an immutable holder on build(). The
 * list is shared by reference rather than copied, and null is accepted.
 */
public class DistriApInterfacesBusinessBuilder {
    private List<CentralApInterface> fCentralApInterface;

    public DistriApInterfacesBusinessBuilder() {
    }

    public DistriApInterfacesBusinessBuilder(DistriApInterfacesBusiness base) {
        this.fCentralApInterface = base.getCentralApInterface();
    }

    public DistriApInterfacesBusinessBuilder setCentralApInterface(List<CentralApInterface> value) {
        this.fCentralApInterface = value;
        return this;
    }

    public List<CentralApInterface> getCentralApInterface() {
        return fCentralApInterface;
    }

    public DistriApInterfacesBusiness build() {
        return new Impl(this);
    }

    private static final class Impl implements DistriApInterfacesBusiness {
        private final List<CentralApInterface> fCentralApInterface;

        Impl(DistriApInterfacesBusinessBuilder builder) {
            this.fCentralApInterface = builder.fCentralApInterface;
        }

        @Override
        public Class<DistriApInterfacesBusiness> implementedInterface() {
            return DistriApInterfacesBusiness.class;
        }

        @Override
        public List<CentralApInterface> getCentralApInterface() {
            return fCentralApInterface;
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
            return new Object[] {fCentralApInterface};
        }

        @Override
        public String toString() {
            return "DistriApInterfacesBusiness" + java.util.Arrays.deepToString(values());
        }
    }
}
