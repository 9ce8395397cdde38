// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.arinterfaces.rev170320;


public class ArInterfacesBuilder {
    private Object fArInterface;

    public ArInterfacesBuilder() {
    }

    public ArInterfacesBuilder(ArInterfaces base) {
        this.fArInterface = base.getArInterface();
    }

    public ArInterfacesBuilder setArInterface(Object value) {
        this.fArInterface = value;
        return this;
    }

    public Object getArInterface() {
        return fArInterface;
    }

    public ArInterfaces build() {
        return new Impl(this);
    }

    private static final class Impl implements ArInterfaces {
        private final Object fArInterface;

        Impl(ArInterfacesBuilder builder) {
            this.fArInterface = builder.fArInterface;
        }

        @Override
        public Class<ArInterfaces> implementedInterface() {
            return ArInterfaces.class;
        }

        @Override
        public Object getArInterface() {
            return fArInterface;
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
            return new Object[] {fArInterface};
        }

        @Override
        public String toString() {
            return "ArInterfaces" + java.util.Arrays.deepToString(values());
        }
    }
}
