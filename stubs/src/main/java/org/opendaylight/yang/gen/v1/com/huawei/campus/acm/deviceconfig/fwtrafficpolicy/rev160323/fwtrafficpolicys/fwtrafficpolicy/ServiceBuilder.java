// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwtrafficpolicy.rev160323.fwtrafficpolicys.fwtrafficpolicy;


public class ServiceBuilder {

    public ServiceBuilder() {
    }

    public ServiceBuilder(Service base) {
    }

    public Service build() {
        return new Impl(this);
    }

    private static final class Impl implements Service {

        Impl(ServiceBuilder builder) {
        }

        @Override
        public Class<Service> implementedInterface() {
            return Service.class;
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
            return new Object[] {};
        }

        @Override
        public String toString() {
            return "Service" + java.util.Arrays.deepToString(values());
        }
    }
}
