// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwsecureauth.rev171121.radius.content.radius;


/**
 * Chained setters fill ip, weight and port, and build() freezes them into an immutable Impl.
 */
public class RadiusAccountServerBuilder {
    private String fIp;
    private Integer fWeight;
    private Integer fPort;

    public RadiusAccountServerBuilder() {
    }

    public RadiusAccountServerBuilder(RadiusAccountServer base) {
        this.fIp = base.getIp();
        this.fWeight = base.getWeight();
        this.fPort = base.getPort();
    }

    public RadiusAccountServerBuilder setIp(String value) {
        this.fIp = value;
        return this;
    }

    public String getIp() {
        return fIp;
    }

    public RadiusAccountServerBuilder setWeight(Integer value) {
        this.fWeight = value;
        return this;
    }

    public Integer getWeight() {
        return fWeight;
    }

    public RadiusAccountServerBuilder setPort(Integer value) {
        this.fPort = value;
        return this;
    }

    public Integer getPort() {
        return fPort;
    }

    public RadiusAccountServer build() {
        return new Impl(this);
    }

    private static final class Impl implements RadiusAccountServer {
        private final String fIp;
        private final Integer fWeight;
        private final Integer fPort;

        Impl(RadiusAccountServerBuilder builder) {
            this.fIp = builder.fIp;
            this.fWeight = builder.fWeight;
            this.fPort = builder.fPort;
        }

        @Override
        public Class<RadiusAccountServer> implementedInterface() {
            return RadiusAccountServer.class;
        }

        @Override
        public String getIp() {
            return fIp;
        }

        @Override
        public Integer getWeight() {
            return fWeight;
        }

        @Override
        public Integer getPort() {
            return fPort;
        }

        /**
         * This stub is equal only to instances made by this builder. The generated binding
         * compares any RadiusAccountServer with the same values.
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
            return new Object[] {fIp, fWeight, fPort};
        }

        @Override
        public String toString() {
            return "RadiusAccountServer" + java.util.Arrays.deepToString(values());
        }
    }
}
