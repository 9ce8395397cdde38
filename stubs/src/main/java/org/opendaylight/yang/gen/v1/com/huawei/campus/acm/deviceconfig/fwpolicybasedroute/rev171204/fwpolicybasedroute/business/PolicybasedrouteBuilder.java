// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwpolicybasedroute.rev171204.fwpolicybasedroute.business;

public class PolicybasedrouteBuilder {

    public PolicybasedrouteBuilder() {
    }

    public PolicybasedrouteBuilder(Policybasedroute base) {
    }

    public Policybasedroute build() {
        return new Impl(this);
    }

    private static final class Impl implements Policybasedroute {

        Impl(PolicybasedrouteBuilder builder) {
        }

        @Override
        public Class<Policybasedroute> implementedInterface() {
            return Policybasedroute.class;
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
            return "Policybasedroute" + java.util.Arrays.deepToString(values());
        }
    }
}
