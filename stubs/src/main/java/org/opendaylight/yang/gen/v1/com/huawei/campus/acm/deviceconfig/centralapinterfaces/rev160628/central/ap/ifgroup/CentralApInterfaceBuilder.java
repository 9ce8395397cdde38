// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.centralapinterfaces.rev160628.central.ap.ifgroup;


public class CentralApInterfaceBuilder {
    private String fInterfaceName;
    private CentralApInterfaceKey key;

    public CentralApInterfaceBuilder() {
    }

    public CentralApInterfaceBuilder(CentralApInterface base) {
        this.fInterfaceName = base.getInterfaceName();
        this.key = base.key();
    }

    public CentralApInterfaceBuilder setInterfaceName(String value) {
        this.fInterfaceName = value;
        return this;
    }

    public String getInterfaceName() {
        return fInterfaceName;
    }

    public CentralApInterfaceBuilder withKey(CentralApInterfaceKey value) {
        this.key = value;
        return this;
    }

    public CentralApInterfaceKey key() {
        return key;
    }

    public CentralApInterface build() {
        return new Impl(this);
    }

    private static final class Impl implements CentralApInterface {
        private final String fInterfaceName;
        private final CentralApInterfaceKey key;

        Impl(CentralApInterfaceBuilder builder) {
            this.fInterfaceName = builder.fInterfaceName;
            this.key = builder.key;
        }

        @Override
        public Class<CentralApInterface> implementedInterface() {
            return CentralApInterface.class;
        }

        @Override
        public String getInterfaceName() {
            return fInterfaceName;
        }

        @Override
        public CentralApInterfaceKey key() {
            return key;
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
            return new Object[] {fInterfaceName, key};
        }

        @Override
        public String toString() {
            return "CentralApInterface" + java.util.Arrays.deepToString(values());
        }
    }
}
