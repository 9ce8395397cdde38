// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwstaticroute.rev180110.fw.staticroute.business;


public class StaticRoutesBuilder {

    public StaticRoutesBuilder() {
    }

    public StaticRoutesBuilder(StaticRoutes base) {
    }

    public StaticRoutes build() {
        return new Impl(this);
    }

    private static final class Impl implements StaticRoutes {

        Impl(StaticRoutesBuilder builder) {
        }

        @Override
        public Class<StaticRoutes> implementedInterface() {
            return StaticRoutes.class;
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
            return "StaticRoutes" + java.util.Arrays.deepToString(values());
        }
    }
}
