// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwpolicybasedroute.rev171204;

import java.util.List;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwpolicybasedroute.rev171204.fwpolicybasedroute.business.Policybasedroute;

public class FwpolicybasedrouteBusinessBuilder {
    private List<Policybasedroute> fPolicybasedroute;
    private OperationBase fOperation;

    public FwpolicybasedrouteBusinessBuilder() {
    }

    public FwpolicybasedrouteBusinessBuilder(FwpolicybasedrouteBusiness base) {
        this.fPolicybasedroute = base.getPolicybasedroute();
        this.fOperation = base.getOperation();
    }

    public FwpolicybasedrouteBusinessBuilder setPolicybasedroute(List<Policybasedroute> value) {
        this.fPolicybasedroute = value;
        return this;
    }

    public List<Policybasedroute> getPolicybasedroute() {
        return fPolicybasedroute;
    }

    public FwpolicybasedrouteBusinessBuilder setOperation(OperationBase value) {
        this.fOperation = value;
        return this;
    }

    public OperationBase getOperation() {
        return fOperation;
    }

    public FwpolicybasedrouteBusiness build() {
        return new Impl(this);
    }

    private static final class Impl implements FwpolicybasedrouteBusiness {
        private final List<Policybasedroute> fPolicybasedroute;
        private final OperationBase fOperation;

        Impl(FwpolicybasedrouteBusinessBuilder builder) {
            this.fPolicybasedroute = builder.fPolicybasedroute;
            this.fOperation = builder.fOperation;
        }

        @Override
        public Class<FwpolicybasedrouteBusiness> implementedInterface() {
            return FwpolicybasedrouteBusiness.class;
        }

        @Override
        public List<Policybasedroute> getPolicybasedroute() {
            return fPolicybasedroute;
        }

        @Override
        public OperationBase getOperation() {
            return fOperation;
        }

        @Override
        public boolean equals(Object other) {
            // Equal only to another stub Impl, whereas the generated class compares the getter
            // values of any FwpolicybasedrouteBusiness, so another implementation with the same
            // list and operation is unequal here.
            return other instanceof Impl && java.util.Arrays.deepEquals(values(), ((Impl) other).values());
        }

        @Override
        public int hashCode() {
            return java.util.Arrays.deepHashCode(values());
        }

        private Object[] values() {
            return new Object[] {fPolicybasedroute, fOperation};
        }

        @Override
        public String toString() {
            // Prints the values by position with nulls included, while the generated toString
            // labels each field and leaves out nulls.
            return "FwpolicybasedrouteBusiness" + java.util.Arrays.deepToString(values());
        }
    }
}
