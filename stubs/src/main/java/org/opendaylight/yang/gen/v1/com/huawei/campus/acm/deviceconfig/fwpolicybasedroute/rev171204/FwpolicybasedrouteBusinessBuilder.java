// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwpolicybasedroute.rev171204;

public class FwpolicybasedrouteBusinessBuilder {

    public FwpolicybasedrouteBusinessBuilder() {
    }

    public FwpolicybasedrouteBusinessBuilder(FwpolicybasedrouteBusiness base) {
    }

    public FwpolicybasedrouteBusiness build() {
        return new Impl(this);
    }

    private static final class Impl implements FwpolicybasedrouteBusiness {

        Impl(FwpolicybasedrouteBusinessBuilder builder) {
        }

        @Override
        public Class<FwpolicybasedrouteBusiness> implementedInterface() {
            return FwpolicybasedrouteBusiness.class;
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
            return "FwpolicybasedrouteBusiness" + java.util.Arrays.deepToString(values());
        }
    }
}
