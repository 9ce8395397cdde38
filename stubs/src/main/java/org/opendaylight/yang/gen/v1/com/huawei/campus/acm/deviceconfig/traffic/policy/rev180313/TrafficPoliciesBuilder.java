// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.traffic.policy.rev180313;

import java.util.List;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.traffic.policy.rev180313.traffic.policies.TrafficPolicyBusiness;

/**
 * Pairs a TrafficPolicyBusiness list with a condition string and keeps the caller's list
 * reference. Equals accepts only this stub's Impl, unlike generated bindings, which accept any
 * object reporting TrafficPolicies as its interface. ToString omits field names.
 */
public class TrafficPoliciesBuilder {
    private List<TrafficPolicyBusiness> fTrafficPolicyBusiness;
    private String fCondition;

    public TrafficPoliciesBuilder() {
    }

    public TrafficPoliciesBuilder(TrafficPolicies base) {
        this.fTrafficPolicyBusiness = base.getTrafficPolicyBusiness();
        this.fCondition = base.getCondition();
    }

    public TrafficPoliciesBuilder setTrafficPolicyBusiness(List<TrafficPolicyBusiness> value) {
        this.fTrafficPolicyBusiness = value;
        return this;
    }

    public List<TrafficPolicyBusiness> getTrafficPolicyBusiness() {
        return fTrafficPolicyBusiness;
    }

    public TrafficPoliciesBuilder setCondition(String value) {
        this.fCondition = value;
        return this;
    }

    public String getCondition() {
        return fCondition;
    }

    public TrafficPolicies build() {
        return new Impl(this);
    }

    private static final class Impl implements TrafficPolicies {
        private final List<TrafficPolicyBusiness> fTrafficPolicyBusiness;
        private final String fCondition;

        Impl(TrafficPoliciesBuilder builder) {
            this.fTrafficPolicyBusiness = builder.fTrafficPolicyBusiness;
            this.fCondition = builder.fCondition;
        }

        @Override
        public Class<TrafficPolicies> implementedInterface() {
            return TrafficPolicies.class;
        }

        @Override
        public List<TrafficPolicyBusiness> getTrafficPolicyBusiness() {
            return fTrafficPolicyBusiness;
        }

        @Override
        public String getCondition() {
            return fCondition;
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
            return new Object[] {fTrafficPolicyBusiness, fCondition};
        }

        @Override
        public String toString() {
            return "TrafficPolicies" + java.util.Arrays.deepToString(values());
        }
    }
}
