// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwpolicybasedroute.rev171204;

import java.util.List;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwpolicybasedroute.rev171204.fwpolicybasedroute.business.Policybasedroute;

public class FwpolicybasedrouteBusinessBuilder {
    private List<Policybasedroute> fPolicybasedroute;

    public FwpolicybasedrouteBusinessBuilder() {
    }

    public FwpolicybasedrouteBusinessBuilder(FwpolicybasedrouteBusiness base) {
        this.fPolicybasedroute = base.getPolicybasedroute();
    }

    public FwpolicybasedrouteBusinessBuilder setPolicybasedroute(List<Policybasedroute> value) {
        this.fPolicybasedroute = value;
        return this;
    }

    public List<Policybasedroute> getPolicybasedroute() {
        return fPolicybasedroute;
    }

    public FwpolicybasedrouteBusiness build() {
        return new Impl(this);
    }

    private static final class Impl implements FwpolicybasedrouteBusiness {
        private final List<Policybasedroute> fPolicybasedroute;

        Impl(FwpolicybasedrouteBusinessBuilder builder) {
            this.fPolicybasedroute = builder.fPolicybasedroute;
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
        public boolean equals(Object other) {
            return other instanceof Impl && java.util.Arrays.deepEquals(values(), ((Impl) other).values());
        }

        @Override
        public int hashCode() {
            return java.util.Arrays.deepHashCode(values());
        }

        private Object[] values() {
            return new Object[] {fPolicybasedroute};
        }

        @Override
        public String toString() {
            return "FwpolicybasedrouteBusiness" + java.util.Arrays.deepToString(values());
        }
    }
}
