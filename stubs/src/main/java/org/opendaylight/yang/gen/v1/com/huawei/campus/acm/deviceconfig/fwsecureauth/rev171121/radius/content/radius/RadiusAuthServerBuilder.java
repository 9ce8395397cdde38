// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwsecureauth.rev171121.radius.content.radius;


/**
 * Chained setters fill ip, weight and port, and build() freezes them into an immutable Impl.
 */
public class RadiusAuthServerBuilder {
    private String fIp;
    private Integer fWeight;
    private Integer fPort;

    public RadiusAuthServerBuilder() {
    }

    public RadiusAuthServerBuilder(RadiusAuthServer base) {
        this.fIp = base.getIp();
        this.fWeight = base.getWeight();
        this.fPort = base.getPort();
    }

    public RadiusAuthServerBuilder setIp(String value) {
        this.fIp = value;
        return this;
    }

    public String getIp() {
        return fIp;
    }

    public RadiusAuthServerBuilder setWeight(Integer value) {
        this.fWeight = value;
        return this;
    }

    public Integer getWeight() {
        return fWeight;
    }

    public RadiusAuthServerBuilder setPort(Integer value) {
        this.fPort = value;
        return this;
    }

    public Integer getPort() {
        return fPort;
    }

    public RadiusAuthServer build() {
        return new Impl(this);
    }

    private static final class Impl implements RadiusAuthServer {
        private final String fIp;
        private final Integer fWeight;
        private final Integer fPort;

        Impl(RadiusAuthServerBuilder builder) {
            this.fIp = builder.fIp;
            this.fWeight = builder.fWeight;
            this.fPort = builder.fPort;
        }

        @Override
        public Class<RadiusAuthServer> implementedInterface() {
            return RadiusAuthServer.class;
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
         * compares any RadiusAuthServer with the same values.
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
            return "RadiusAuthServer" + java.util.Arrays.deepToString(values());
        }
    }
}
