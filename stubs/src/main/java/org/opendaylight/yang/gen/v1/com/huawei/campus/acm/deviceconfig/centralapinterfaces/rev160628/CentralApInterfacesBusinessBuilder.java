// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.centralapinterfaces.rev160628;

import java.util.List;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.centralapinterfaces.rev160628.central.ap.ifgroup.CentralApInterface;

/**
 * One interface list and two Boolean flags are collected by chained setters or taken from a base
 * object, then frozen by build() into an Impl that keeps the list by reference.
 */
public class CentralApInterfacesBusinessBuilder {
    private List<CentralApInterface> fCentralApInterface;
    private Boolean fRemoveSingle;
    private Boolean fDeploy;

    public CentralApInterfacesBusinessBuilder() {
    }

    public CentralApInterfacesBusinessBuilder(CentralApInterfacesBusiness base) {
        this.fCentralApInterface = base.getCentralApInterface();
        this.fRemoveSingle = base.isRemoveSingle();
        this.fDeploy = base.isDeploy();
    }

    public CentralApInterfacesBusinessBuilder setCentralApInterface(List<CentralApInterface> value) {
        this.fCentralApInterface = value;
        return this;
    }

    public List<CentralApInterface> getCentralApInterface() {
        return fCentralApInterface;
    }

    public CentralApInterfacesBusinessBuilder setRemoveSingle(Boolean value) {
        this.fRemoveSingle = value;
        return this;
    }

    public Boolean isRemoveSingle() {
        return fRemoveSingle;
    }

    public CentralApInterfacesBusinessBuilder setDeploy(Boolean value) {
        this.fDeploy = value;
        return this;
    }

    public Boolean isDeploy() {
        return fDeploy;
    }

    public CentralApInterfacesBusiness build() {
        return new Impl(this);
    }

    private static final class Impl implements CentralApInterfacesBusiness {
        private final List<CentralApInterface> fCentralApInterface;
        private final Boolean fRemoveSingle;
        private final Boolean fDeploy;

        Impl(CentralApInterfacesBusinessBuilder builder) {
            this.fCentralApInterface = builder.fCentralApInterface;
            this.fRemoveSingle = builder.fRemoveSingle;
            this.fDeploy = builder.fDeploy;
        }

        @Override
        public Class<CentralApInterfacesBusiness> implementedInterface() {
            return CentralApInterfacesBusiness.class;
        }

        @Override
        public List<CentralApInterface> getCentralApInterface() {
            return fCentralApInterface;
        }

        @Override
        public Boolean isRemoveSingle() {
            return fRemoveSingle;
        }

        @Override
        public Boolean isDeploy() {
            return fDeploy;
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
            return new Object[] {fCentralApInterface, fRemoveSingle, fDeploy};
        }

        @Override
        public String toString() {
            return "CentralApInterfacesBusiness" + java.util.Arrays.deepToString(values());
        }
    }
}
