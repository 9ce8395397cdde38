// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwvpn.rev160314.permit.network.grouping;


/**
 * Holds the id and network string until build() wraps them in Impl. In this stub, equals matches
 * only this builder's Impl objects, whereas generated bindings compare against any Network
 * implementation. The stub keeps no augmentations.
 */
public class NetworkBuilder {
    private String fId;
    private String fIpv4Network;

    public NetworkBuilder() {
    }

    public NetworkBuilder(Network base) {
        this.fId = base.getId();
        this.fIpv4Network = base.getIpv4Network();
    }

    public NetworkBuilder setId(String value) {
        this.fId = value;
        return this;
    }

    public String getId() {
        return fId;
    }

    public NetworkBuilder setIpv4Network(String value) {
        this.fIpv4Network = value;
        return this;
    }

    public String getIpv4Network() {
        return fIpv4Network;
    }

    public Network build() {
        return new Impl(this);
    }

    private static final class Impl implements Network {
        private final String fId;
        private final String fIpv4Network;

        Impl(NetworkBuilder builder) {
            this.fId = builder.fId;
            this.fIpv4Network = builder.fIpv4Network;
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
        public String getIpv4Network() {
            return fIpv4Network;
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
            return new Object[] {fId, fIpv4Network};
        }

        @Override
        public String toString() {
            return "Network" + java.util.Arrays.deepToString(values());
        }
    }
}
