// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwtrafficpolicy.rev160323.fwtrafficpolicys.fwtrafficpolicy;


/**
 * Builds immutable Service values from protocol and ports. Unlike the generated builder, this stub
 * has setters but no getters, so a partly filled ServiceBuilder cannot be read back, and it
 * carries no augmentations.
 */
public class ServiceBuilder {
    private Integer fProtocol;
    private String fSourcePort;
    private String fTargetPort;

    public ServiceBuilder() {
    }

    public ServiceBuilder(Service base) {
        this.fProtocol = base.getProtocol();
        this.fSourcePort = base.getSourcePort();
        this.fTargetPort = base.getTargetPort();
    }

    public ServiceBuilder setProtocol(Integer value) {
        this.fProtocol = value;
        return this;
    }

    public ServiceBuilder setSourcePort(String value) {
        this.fSourcePort = value;
        return this;
    }

    public ServiceBuilder setTargetPort(String value) {
        this.fTargetPort = value;
        return this;
    }

    public Service build() {
        return new Impl(this);
    }

    private static final class Impl implements Service {
        private final Integer fProtocol;
        private final String fSourcePort;
        private final String fTargetPort;

        Impl(ServiceBuilder builder) {
            this.fProtocol = builder.fProtocol;
            this.fSourcePort = builder.fSourcePort;
            this.fTargetPort = builder.fTargetPort;
        }

        @Override
        public Class<Service> implementedInterface() {
            return Service.class;
        }

        @Override
        public Integer getProtocol() {
            return fProtocol;
        }

        @Override
        public String getSourcePort() {
            return fSourcePort;
        }

        @Override
        public String getTargetPort() {
            return fTargetPort;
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
            return new Object[] {fProtocol, fSourcePort, fTargetPort};
        }

        @Override
        public String toString() {
            return "Service" + java.util.Arrays.deepToString(values());
        }
    }
}
