// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwinterfaces.rev160309;

public class FwInterfacesBusinessBuilder {
    private Object fFwInterface;

    public FwInterfacesBusinessBuilder() {
    }

    public FwInterfacesBusinessBuilder(FwInterfacesBusiness base) {
        this.fFwInterface = base.getFwInterface();
    }

    public FwInterfacesBusinessBuilder setFwInterface(Object value) {
        this.fFwInterface = value;
        return this;
    }

    @SuppressWarnings("unchecked")
    public <R> R getFwInterface() {
        return (R) fFwInterface;
    }

    public FwInterfacesBusiness build() {
        return new Impl(this);
    }

    private static final class Impl implements FwInterfacesBusiness {
        private final Object fFwInterface;

        Impl(FwInterfacesBusinessBuilder builder) {
            this.fFwInterface = builder.fFwInterface;
        }

        @Override
        public Class<FwInterfacesBusiness> implementedInterface() {
            return FwInterfacesBusiness.class;
        }

        @Override
        @SuppressWarnings("unchecked")
        public <R> R getFwInterface() {
            return (R) fFwInterface;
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
            return new Object[] {fFwInterface};
        }

        @Override
        public String toString() {
            return "FwInterfacesBusiness" + java.util.Arrays.deepToString(values());
        }
    }
}
