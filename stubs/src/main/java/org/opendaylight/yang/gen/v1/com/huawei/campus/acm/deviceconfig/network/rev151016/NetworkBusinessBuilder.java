// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.network.rev151016;

public class NetworkBusinessBuilder {
    private Object fNetwork;

    public NetworkBusinessBuilder() {
    }

    public NetworkBusinessBuilder(NetworkBusiness base) {
        this.fNetwork = base.getNetwork();
    }

    public NetworkBusinessBuilder setNetwork(Object value) {
        this.fNetwork = value;
        return this;
    }

    @SuppressWarnings("unchecked")
    public <R> R getNetwork() {
        return (R) fNetwork;
    }

    public NetworkBusiness build() {
        return new Impl(this);
    }

    private static final class Impl implements NetworkBusiness {
        private final Object fNetwork;

        Impl(NetworkBusinessBuilder builder) {
            this.fNetwork = builder.fNetwork;
        }

        @Override
        public Class<NetworkBusiness> implementedInterface() {
            return NetworkBusiness.class;
        }

        @Override
        @SuppressWarnings("unchecked")
        public <R> R getNetwork() {
            return (R) fNetwork;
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
            return new Object[] {fNetwork};
        }

        @Override
        public String toString() {
            return "NetworkBusiness" + java.util.Arrays.deepToString(values());
        }
    }
}
