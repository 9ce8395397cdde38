// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.traffic.policy.rev180313.traffic.policies;

import java.util.List;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.traffic.policy.rev180313.traffic.policies.traffic.policy.business.RuleBusiness;

/**
 * Accumulates a traffic policy's ids, names, OperationBase, description, rule list and old
 * category names, seeded from an existing TrafficPolicyBusiness or set one by one. Build()
 * snapshots the field references into an Impl, so both lists are shared with whoever passed them
 * in. Equality and hashing cover all seven values in declaration order, with null fields allowed.
 * Unlike generated bindings, equals here is false for any TrafficPolicyBusiness that is not this
 * stub's Impl, and toString prints unnamed values.
 */
public class TrafficPolicyBusinessBuilder {
    private String fId;
    private String fDevicePolicyName;
    private String fPolicyName;
    private OperationBase fOperationType;
    private String fDescription;
    private List<RuleBusiness> fRuleBusiness;
    private List<String> fOldCategoryName;

    public TrafficPolicyBusinessBuilder() {
    }

    public TrafficPolicyBusinessBuilder(TrafficPolicyBusiness base) {
        this.fId = base.getId();
        this.fDevicePolicyName = base.getDevicePolicyName();
        this.fPolicyName = base.getPolicyName();
        this.fOperationType = base.getOperationType();
        this.fDescription = base.getDescription();
        this.fRuleBusiness = base.getRuleBusiness();
        this.fOldCategoryName = base.getOldCategoryName();
    }

    public TrafficPolicyBusinessBuilder setId(String value) {
        this.fId = value;
        return this;
    }

    public String getId() {
        return fId;
    }

    public TrafficPolicyBusinessBuilder setDevicePolicyName(String value) {
        this.fDevicePolicyName = value;
        return this;
    }

    public String getDevicePolicyName() {
        return fDevicePolicyName;
    }

    public TrafficPolicyBusinessBuilder setPolicyName(String value) {
        this.fPolicyName = value;
        return this;
    }

    public String getPolicyName() {
        return fPolicyName;
    }

    public TrafficPolicyBusinessBuilder setOperationType(OperationBase value) {
        this.fOperationType = value;
        return this;
    }

    public OperationBase getOperationType() {
        return fOperationType;
    }

    public TrafficPolicyBusinessBuilder setDescription(String value) {
        this.fDescription = value;
        return this;
    }

    public String getDescription() {
        return fDescription;
    }

    public TrafficPolicyBusinessBuilder setRuleBusiness(List<RuleBusiness> value) {
        this.fRuleBusiness = value;
        return this;
    }

    public List<RuleBusiness> getRuleBusiness() {
        return fRuleBusiness;
    }

    public TrafficPolicyBusinessBuilder setOldCategoryName(List<String> value) {
        this.fOldCategoryName = value;
        return this;
    }

    public List<String> getOldCategoryName() {
        return fOldCategoryName;
    }

    public TrafficPolicyBusiness build() {
        return new Impl(this);
    }

    private static final class Impl implements TrafficPolicyBusiness {
        private final String fId;
        private final String fDevicePolicyName;
        private final String fPolicyName;
        private final OperationBase fOperationType;
        private final String fDescription;
        private final List<RuleBusiness> fRuleBusiness;
        private final List<String> fOldCategoryName;

        Impl(TrafficPolicyBusinessBuilder builder) {
            this.fId = builder.fId;
            this.fDevicePolicyName = builder.fDevicePolicyName;
            this.fPolicyName = builder.fPolicyName;
            this.fOperationType = builder.fOperationType;
            this.fDescription = builder.fDescription;
            this.fRuleBusiness = builder.fRuleBusiness;
            this.fOldCategoryName = builder.fOldCategoryName;
        }

        @Override
        public Class<TrafficPolicyBusiness> implementedInterface() {
            return TrafficPolicyBusiness.class;
        }

        @Override
        public String getId() {
            return fId;
        }

        @Override
        public String getDevicePolicyName() {
            return fDevicePolicyName;
        }

        @Override
        public String getPolicyName() {
            return fPolicyName;
        }

        @Override
        public OperationBase getOperationType() {
            return fOperationType;
        }

        @Override
        public String getDescription() {
            return fDescription;
        }

        @Override
        public List<RuleBusiness> getRuleBusiness() {
            return fRuleBusiness;
        }

        @Override
        public List<String> getOldCategoryName() {
            return fOldCategoryName;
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
            return new Object[] {fId, fDevicePolicyName, fPolicyName, fOperationType, fDescription, fRuleBusiness, fOldCategoryName};
        }

        @Override
        public String toString() {
            return "TrafficPolicyBusiness" + java.util.Arrays.deepToString(values());
        }
    }
}
