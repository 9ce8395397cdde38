// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.network.rev151016.network.business;

public class NetworkBuilder {
    private String fId;
    private Object fDownTrafficPolicyId;
    private Object fUpTrafficPolicyId;

    public NetworkBuilder() {
    }

    public NetworkBuilder(Network base) {
        this.fId = base.getId();
        this.fDownTrafficPolicyId = base.getDownTrafficPolicyId();
        this.fUpTrafficPolicyId = base.getUpTrafficPolicyId();
    }

    public NetworkBuilder setId(String value) {
        this.fId = value;
        return this;
    }

    public String getId() {
        return fId;
    }

    public NetworkBuilder setDownTrafficPolicyId(Object value) {
        this.fDownTrafficPolicyId = value;
        return this;
    }

    @SuppressWarnings("unchecked")
    public <R> R getDownTrafficPolicyId() {
        return (R) fDownTrafficPolicyId;
    }

    public NetworkBuilder setUpTrafficPolicyId(Object value) {
        this.fUpTrafficPolicyId = value;
        return this;
    }

    @SuppressWarnings("unchecked")
    public <R> R getUpTrafficPolicyId() {
        return (R) fUpTrafficPolicyId;
    }

    public Network build() {
        return new Impl(this);
    }

    private static final class Impl implements Network {
        private final String fId;
        private final Object fDownTrafficPolicyId;
        private final Object fUpTrafficPolicyId;

        Impl(NetworkBuilder builder) {
            this.fId = builder.fId;
            this.fDownTrafficPolicyId = builder.fDownTrafficPolicyId;
            this.fUpTrafficPolicyId = builder.fUpTrafficPolicyId;
        }

        @Override
        public Class<Network> implementedInterface() {
            return Network.class;
        }

        @Override
        public String getId() {
            return fId;
        }

        @Override
        @SuppressWarnings("unchecked")
        public <R> R getDownTrafficPolicyId() {
            return (R) fDownTrafficPolicyId;
        }

        @Override
        @SuppressWarnings("unchecked")
        public <R> R getUpTrafficPolicyId() {
            return (R) fUpTrafficPolicyId;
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
            return new Object[] {fId, fDownTrafficPolicyId, fUpTrafficPolicyId};
        }

        @Override
        public String toString() {
            return "Network" + java.util.Arrays.deepToString(values());
        }
    }
}
