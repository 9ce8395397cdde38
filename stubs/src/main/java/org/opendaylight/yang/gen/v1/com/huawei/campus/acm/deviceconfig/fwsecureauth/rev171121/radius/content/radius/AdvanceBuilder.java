// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwsecureauth.rev171121.radius.content.radius;


public class AdvanceBuilder {

    public AdvanceBuilder() {
    }

    public AdvanceBuilder(Advance base) {
    }

    public Advance build() {
        return new Impl(this);
    }

    private static final class Impl implements Advance {

        Impl(AdvanceBuilder builder) {
        }

        @Override
        public Class<Advance> implementedInterface() {
            return Advance.class;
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
            return "Advance" + java.util.Arrays.deepToString(values());
        }
    }
}
