// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswtraffic.policy.rev191114.lswtraffic.policies;

import java.util.List;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswtraffic.policy.rev191114.lswtraffic.policies.lswtraffic.policy.business.RuleBusiness;

public class LswtrafficPolicyBusinessBuilder {
    private String fId;
    private String fPolicyName;
    private String fDescription;
    private Boolean fGlobalEnable;
    private String fDirection;
    private List<RuleBusiness> fRuleBusiness;
    private String fSource;
    private OperationBase fOperationType;

    public LswtrafficPolicyBusinessBuilder() {
    }

    public LswtrafficPolicyBusinessBuilder(LswtrafficPolicyBusiness base) {
        this.fId = base.getId();
        this.fPolicyName = base.getPolicyName();
        this.fDescription = base.getDescription();
        this.fGlobalEnable = base.isGlobalEnable();
        this.fDirection = base.getDirection();
        this.fRuleBusiness = base.getRuleBusiness();
        this.fSource = base.getSource();
        this.fOperationType = base.getOperationType();
    }

    public LswtrafficPolicyBusinessBuilder setId(String value) {
        this.fId = value;
        return this;
    }

    public String getId() {
        return fId;
    }

    public LswtrafficPolicyBusinessBuilder setPolicyName(String value) {
        this.fPolicyName = value;
        return this;
    }

    public String getPolicyName() {
        return fPolicyName;
    }

    public LswtrafficPolicyBusinessBuilder setDescription(String value) {
        this.fDescription = value;
        return this;
    }

    public String getDescription() {
        return fDescription;
    }

    public LswtrafficPolicyBusinessBuilder setGlobalEnable(Boolean value) {
        this.fGlobalEnable = value;
        return this;
    }

    public Boolean isGlobalEnable() {
        return fGlobalEnable;
    }

    public LswtrafficPolicyBusinessBuilder setDirection(String value) {
        this.fDirection = value;
        return this;
    }

    public String getDirection() {
        return fDirection;
    }

    public LswtrafficPolicyBusinessBuilder setRuleBusiness(List<RuleBusiness> value) {
        this.fRuleBusiness = value;
        return this;
    }

    public List<RuleBusiness> getRuleBusiness() {
        return fRuleBusiness;
    }

    public LswtrafficPolicyBusinessBuilder setSource(String value) {
        this.fSource = value;
        return this;
    }

    public String getSource() {
        return fSource;
    }

    public LswtrafficPolicyBusinessBuilder setOperationType(OperationBase value) {
        this.fOperationType = value;
        return this;
    }

    public OperationBase getOperationType() {
        return fOperationType;
    }

    public LswtrafficPolicyBusiness build() {
        return new Impl(this);
    }

    private static final class Impl implements LswtrafficPolicyBusiness {
        private final String fId;
        private final String fPolicyName;
        private final String fDescription;
        private final Boolean fGlobalEnable;
        private final String fDirection;
        private final List<RuleBusiness> fRuleBusiness;
        private final String fSource;
        private final OperationBase fOperationType;

        Impl(LswtrafficPolicyBusinessBuilder builder) {
            this.fId = builder.fId;
            this.fPolicyName = builder.fPolicyName;
            this.fDescription = builder.fDescription;
            this.fGlobalEnable = builder.fGlobalEnable;
            this.fDirection = builder.fDirection;
            this.fRuleBusiness = builder.fRuleBusiness;
            this.fSource = builder.fSource;
            this.fOperationType = builder.fOperationType;
        }

        @Override
        public Class<LswtrafficPolicyBusiness> implementedInterface() {
            return LswtrafficPolicyBusiness.class;
        }

        @Override
        public String getId() {
            return fId;
        }

        @Override
        public String getPolicyName() {
            return fPolicyName;
        }

        @Override
        public String getDescription() {
            return fDescription;
        }

        @Override
        public Boolean isGlobalEnable() {
            return fGlobalEnable;
        }

        @Override
        public String getDirection() {
            return fDirection;
        }

        @Override
        public List<RuleBusiness> getRuleBusiness() {
            return fRuleBusiness;
        }

        @Override
        public String getSource() {
            return fSource;
        }

        @Override
        public OperationBase getOperationType() {
            return fOperationType;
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
            return new Object[] {fId, fPolicyName, fDescription, fGlobalEnable, fDirection, fRuleBusiness, fSource, fOperationType};
        }

        @Override
        public String toString() {
            return "LswtrafficPolicyBusiness" + java.util.Arrays.deepToString(values());
        }
    }
}
