// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.grouparinterfaces.rev170320.group.ar.interfaces;

public class ArInterfacePanelBuilder {
    private Object fArInterface;
    private String fPanelName;

    public ArInterfacePanelBuilder() {
    }

    public ArInterfacePanelBuilder(ArInterfacePanel base) {
        this.fArInterface = base.getArInterface();
        this.fPanelName = base.getPanelName();
    }

    public ArInterfacePanelBuilder setArInterface(
        java.util.List<org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.arinterfaces.rev170320.ar.ifs.config.grouping.ArInterface> value) {
        this.fArInterface = value;
        return this;
    }

    /**
     * Returns whatever is stored under any type the caller asks for, unchecked; the generated
     * builder's getter is typed as a list of ArInterface, so a wrong target type fails only later,
     * with a ClassCastException at the caller.
     */
    @SuppressWarnings("unchecked")
    public <R> R getArInterface() {
        return (R) fArInterface;
    }

    public ArInterfacePanelBuilder setPanelName(String value) {
        this.fPanelName = value;
        return this;
    }

    public String getPanelName() {
        return fPanelName;
    }

    public ArInterfacePanelBuilder withKey(ArInterfacePanelKey key) {
        this.fPanelName = key.getPanelName();
        return this;
    }

    public ArInterfacePanelKey key() {
        return new ArInterfacePanelKey(fPanelName);
    }

    public ArInterfacePanel build() {
        return new Impl(this);
    }

    private static final class Impl implements ArInterfacePanel {
        private final Object fArInterface;
        private final String fPanelName;

        Impl(ArInterfacePanelBuilder builder) {
            this.fArInterface = builder.fArInterface;
            this.fPanelName = builder.fPanelName;
        }

        @Override
        public Class<ArInterfacePanel> implementedInterface() {
            return ArInterfacePanel.class;
        }

        @Override
        @SuppressWarnings("unchecked")
        public java.util.List<org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.arinterfaces.rev170320.ar.ifs.config.grouping.ArInterface> getArInterface() {
            return (java.util.List<org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.arinterfaces.rev170320.ar.ifs.config.grouping.ArInterface>) fArInterface;
        }

        @Override
        public String getPanelName() {
            return fPanelName;
        }

        @Override
        public ArInterfacePanelKey key() {
            return new ArInterfacePanelKey(fPanelName);
        }

        /**
         * Equality needs the other object to be this stub's Impl; generated bindings compare
         * against any object implementing the same binding interface.
         */
        @Override
        public boolean equals(Object other) {
            return other instanceof Impl && java.util.Arrays.deepEquals(values(), ((Impl) other).values());
        }

        @Override
        public int hashCode() {
            return java.util.Arrays.deepHashCode(values());
        }

        private Object[] values() {
            return new Object[] {fArInterface, fPanelName};
        }

        @Override
        public String toString() {
            return "ArInterfacePanel" + java.util.Arrays.deepToString(values());
        }
    }
}
