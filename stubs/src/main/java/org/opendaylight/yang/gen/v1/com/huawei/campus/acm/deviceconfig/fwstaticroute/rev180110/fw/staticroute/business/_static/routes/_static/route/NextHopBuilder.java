// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwstaticroute.rev180110.fw.staticroute.business._static.routes._static.route;


public class NextHopBuilder {

    public NextHopBuilder() {
    }

    public NextHopBuilder(NextHop base) {
    }

    public NextHop build() {
        return new Impl(this);
    }

    private static final class Impl implements NextHop {

        Impl(NextHopBuilder builder) {
        }

        @Override
        public Class<NextHop> implementedInterface() {
            return NextHop.class;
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
            return "NextHop" + java.util.Arrays.deepToString(values());
        }
    }
}
