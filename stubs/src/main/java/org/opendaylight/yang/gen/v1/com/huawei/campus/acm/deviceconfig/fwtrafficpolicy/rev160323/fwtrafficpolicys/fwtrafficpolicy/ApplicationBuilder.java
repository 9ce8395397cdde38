// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwtrafficpolicy.rev160323.fwtrafficpolicys.fwtrafficpolicy;


public class ApplicationBuilder {

    public ApplicationBuilder() {
    }

    public ApplicationBuilder(Application base) {
    }

    public Application build() {
        return new Impl(this);
    }

    private static final class Impl implements Application {

        Impl(ApplicationBuilder builder) {
        }

        @Override
        public Class<Application> implementedInterface() {
            return Application.class;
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
            return "Application" + java.util.Arrays.deepToString(values());
        }
    }
}
