// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwtrafficpolicy.rev160323;


public class FwtrafficpolicysBuilder {

    public FwtrafficpolicysBuilder() {
    }

    public FwtrafficpolicysBuilder(Fwtrafficpolicys base) {
    }

    public Fwtrafficpolicys build() {
        return new Impl(this);
    }

    private static final class Impl implements Fwtrafficpolicys {

        Impl(FwtrafficpolicysBuilder builder) {
        }

        @Override
        public Class<Fwtrafficpolicys> implementedInterface() {
            return Fwtrafficpolicys.class;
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
            return "Fwtrafficpolicys" + java.util.Arrays.deepToString(values());
        }
    }
}
