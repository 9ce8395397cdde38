// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.mng.uplink.rev180721.link._interface.member.list.link._interface.member.list;


public class HealthCheckBuilder {
    private String fDestinationIp;
    private Integer fDestinationPort;
    private String fProtocol;

    public HealthCheckBuilder() {
    }

    public HealthCheckBuilder(HealthCheck base) {
        this.fDestinationIp = base.getDestinationIp();
        this.fDestinationPort = base.getDestinationPort();
        this.fProtocol = base.getProtocol();
    }

    public HealthCheckBuilder setDestinationIp(String value) {
        this.fDestinationIp = value;
        return this;
    }

    public String getDestinationIp() {
        return fDestinationIp;
    }

    public HealthCheckBuilder setDestinationPort(Integer value) {
        this.fDestinationPort = value;
        return this;
    }

    public Integer getDestinationPort() {
        return fDestinationPort;
    }

    public HealthCheckBuilder setProtocol(String value) {
        this.fProtocol = value;
        return this;
    }

    public String getProtocol() {
        return fProtocol;
    }

    public HealthCheck build() {
        return new Impl(this);
    }

    private static final class Impl implements HealthCheck {
        private final String fDestinationIp;
        private final Integer fDestinationPort;
        private final String fProtocol;

        Impl(HealthCheckBuilder builder) {
            this.fDestinationIp = builder.fDestinationIp;
            this.fDestinationPort = builder.fDestinationPort;
            this.fProtocol = builder.fProtocol;
        }

        @Override
        public Class<HealthCheck> implementedInterface() {
            return HealthCheck.class;
        }

        @Override
        public String getDestinationIp() {
            return fDestinationIp;
        }

        @Override
        public Integer getDestinationPort() {
            return fDestinationPort;
        }

        @Override
        public String getProtocol() {
            return fProtocol;
        }

        @Override
        public boolean equals(Object other) {
            // Only another instance of this stub Impl can be equal here. The generated binding
            // accepts any object whose implemented interface is HealthCheck.
            return other instanceof Impl && java.util.Arrays.deepEquals(values(), ((Impl) other).values());
        }

        @Override
        public int hashCode() {
            return java.util.Arrays.deepHashCode(values());
        }

        private Object[] values() {
            return new Object[] {fDestinationIp, fDestinationPort, fProtocol};
        }

        @Override
        public String toString() {
            return "HealthCheck" + java.util.Arrays.deepToString(values());
        }
    }
}
