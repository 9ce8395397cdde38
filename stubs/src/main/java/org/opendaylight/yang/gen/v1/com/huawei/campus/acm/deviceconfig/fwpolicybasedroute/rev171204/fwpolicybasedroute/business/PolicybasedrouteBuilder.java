// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwpolicybasedroute.rev171204.fwpolicybasedroute.business;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwpolicybasedroute.rev171204.fwpolicybasedroute.business.policybasedroute.IntelligentUplinkSelection;

public class PolicybasedrouteBuilder {
    private String fOperation;
    private IntelligentUplinkSelection fIntelligentUplinkSelection;

    public PolicybasedrouteBuilder() {
    }

    public PolicybasedrouteBuilder(Policybasedroute base) {
        this.fOperation = base.getOperation();
        this.fIntelligentUplinkSelection = base.getIntelligentUplinkSelection();
    }

    public PolicybasedrouteBuilder setOperation(String value) {
        this.fOperation = value;
        return this;
    }

    public String getOperation() {
        return fOperation;
    }

    public PolicybasedrouteBuilder setIntelligentUplinkSelection(IntelligentUplinkSelection value) {
        this.fIntelligentUplinkSelection = value;
        return this;
    }

    public IntelligentUplinkSelection getIntelligentUplinkSelection() {
        return fIntelligentUplinkSelection;
    }

    public Policybasedroute build() {
        return new Impl(this);
    }

    private static final class Impl implements Policybasedroute {
        private final String fOperation;
        private final IntelligentUplinkSelection fIntelligentUplinkSelection;

        Impl(PolicybasedrouteBuilder builder) {
            this.fOperation = builder.fOperation;
            this.fIntelligentUplinkSelection = builder.fIntelligentUplinkSelection;
        }

        @Override
        public Class<Policybasedroute> implementedInterface() {
            return Policybasedroute.class;
        }

        @Override
        public String getOperation() {
            return fOperation;
        }

        @Override
        public IntelligentUplinkSelection getIntelligentUplinkSelection() {
            return fIntelligentUplinkSelection;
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
            return new Object[] {fOperation, fIntelligentUplinkSelection};
        }

        @Override
        public String toString() {
            return "Policybasedroute" + java.util.Arrays.deepToString(values());
        }
    }
}
