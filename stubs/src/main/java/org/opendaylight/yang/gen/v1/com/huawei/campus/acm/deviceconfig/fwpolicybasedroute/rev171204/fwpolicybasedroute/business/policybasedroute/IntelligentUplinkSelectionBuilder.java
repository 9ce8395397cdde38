// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwpolicybasedroute.rev171204.fwpolicybasedroute.business.policybasedroute;


public class IntelligentUplinkSelectionBuilder {

    public IntelligentUplinkSelectionBuilder() {
    }

    public IntelligentUplinkSelectionBuilder(IntelligentUplinkSelection base) {
    }

    public IntelligentUplinkSelection build() {
        return new Impl(this);
    }

    private static final class Impl implements IntelligentUplinkSelection {

        Impl(IntelligentUplinkSelectionBuilder builder) {
        }

        @Override
        public Class<IntelligentUplinkSelection> implementedInterface() {
            return IntelligentUplinkSelection.class;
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
            return "IntelligentUplinkSelection" + java.util.Arrays.deepToString(values());
        }
    }
}
