// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwnat.rev160314.fwnat.business.device.nat;


/**
 * Builder for the three string values of a Service. build() copies them into an immutable Impl
 * whose equals, hashCode and toString work only on those values, in the order type, source port,
 * destination port.
 */
public class ServiceBuilder {
    private String fServiceType;
    private String fSourcePort;
    private String fDestPort;

    public ServiceBuilder() {
    }

    public ServiceBuilder(Service base) {
        this.fServiceType = base.getServiceType();
        this.fSourcePort = base.getSourcePort();
        this.fDestPort = base.getDestPort();
    }

    public ServiceBuilder setServiceType(String value) {
        this.fServiceType = value;
        return this;
    }

    public String getServiceType() {
        return fServiceType;
    }

    public ServiceBuilder setSourcePort(String value) {
        this.fSourcePort = value;
        return this;
    }

    public String getSourcePort() {
        return fSourcePort;
    }

    public ServiceBuilder setDestPort(String value) {
        this.fDestPort = value;
        return this;
    }

    public String getDestPort() {
        return fDestPort;
    }

    public Service build() {
        return new Impl(this);
    }

    private static final class Impl implements Service {
        private final String fServiceType;
        private final String fSourcePort;
        private final String fDestPort;

        Impl(ServiceBuilder builder) {
            this.fServiceType = builder.fServiceType;
            this.fSourcePort = builder.fSourcePort;
            this.fDestPort = builder.fDestPort;
        }

        @Override
        public Class<Service> implementedInterface() {
            return Service.class;
        }

        @Override
        public String getServiceType() {
            return fServiceType;
        }

        @Override
        public String getSourcePort() {
            return fSourcePort;
        }

        @Override
        public String getDestPort() {
            return fDestPort;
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
            return new Object[] {fServiceType, fSourcePort, fDestPort};
        }

        @Override
        public String toString() {
            return "Service" + java.util.Arrays.deepToString(values());
        }
    }
}
