// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswtraffic.policy.rev191114.lswtraffic.policies;

import java.util.List;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswtraffic.policy.rev191114.lswtraffic.policies.lswtraffic.policy.business.RuleBusiness;

/**
 * This is a mutable builder whose setters return the builder, so calls can be chained. The copy
 * constructor reads all eleven getters of an existing entry into the same-named fields. build()
 * wraps the current field values in a private immutable Impl, so a later setter call does not
 * change an entry that was already built. Generated builders also carry augmentations, but this
 * stub has no addAugmentation or getAugmentation, and its copy constructor copies only leaves and
 * lists.
 */
public class LswtrafficPolicyBusinessBuilder {
    private java.util.List<org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswtraffic.policy.rev191114.lswtraffic.policies.lswtraffic.policy.business.BehaviorTemplate> fBehaviorTemplate;
    private java.util.List<org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswtraffic.policy.rev191114.lswtraffic.policies.lswtraffic.policy.business.ClassifierTemplate> fClassifierTemplate;
    private String fDescription;
    private String fDirection;
    private Boolean fGlobalEnable;
    private String fId;
    private java.util.List<java.lang.String> fNeedRemove;
    private OperationBase fOperationType;
    private String fPolicyName;
    private List<RuleBusiness> fRuleBusiness;
    private String fSource;

    public LswtrafficPolicyBusinessBuilder() {
    }

    public LswtrafficPolicyBusinessBuilder(LswtrafficPolicyBusiness base) {
        this.fBehaviorTemplate = base.getBehaviorTemplate();
        this.fClassifierTemplate = base.getClassifierTemplate();
        this.fDescription = base.getDescription();
        this.fDirection = base.getDirection();
        this.fGlobalEnable = base.isGlobalEnable();
        this.fId = base.getId();
        this.fNeedRemove = base.getNeedRemove();
        this.fOperationType = base.getOperationType();
        this.fPolicyName = base.getPolicyName();
        this.fRuleBusiness = base.getRuleBusiness();
        this.fSource = base.getSource();
    }

    public LswtrafficPolicyBusinessBuilder setBehaviorTemplate(java.util.List<org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswtraffic.policy.rev191114.lswtraffic.policies.lswtraffic.policy.business.BehaviorTemplate> value) {
        this.fBehaviorTemplate = value;
        return this;
    }

    public java.util.List<org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswtraffic.policy.rev191114.lswtraffic.policies.lswtraffic.policy.business.BehaviorTemplate> getBehaviorTemplate() {
        return fBehaviorTemplate;
    }

    public LswtrafficPolicyBusinessBuilder setClassifierTemplate(java.util.List<org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswtraffic.policy.rev191114.lswtraffic.policies.lswtraffic.policy.business.ClassifierTemplate> value) {
        this.fClassifierTemplate = value;
        return this;
    }

    public java.util.List<org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswtraffic.policy.rev191114.lswtraffic.policies.lswtraffic.policy.business.ClassifierTemplate> getClassifierTemplate() {
        return fClassifierTemplate;
    }

    public LswtrafficPolicyBusinessBuilder setDescription(String value) {
        this.fDescription = value;
        return this;
    }

    public String getDescription() {
        return fDescription;
    }

    public LswtrafficPolicyBusinessBuilder setDirection(String value) {
        this.fDirection = value;
        return this;
    }

    public String getDirection() {
        return fDirection;
    }

    public LswtrafficPolicyBusinessBuilder setGlobalEnable(Boolean value) {
        this.fGlobalEnable = value;
        return this;
    }

    public Boolean isGlobalEnable() {
        return fGlobalEnable;
    }

    public LswtrafficPolicyBusinessBuilder setId(String value) {
        this.fId = value;
        return this;
    }

    public String getId() {
        return fId;
    }

    public LswtrafficPolicyBusinessBuilder setNeedRemove(java.util.List<java.lang.String> value) {
        this.fNeedRemove = value;
        return this;
    }

    public java.util.List<java.lang.String> getNeedRemove() {
        return fNeedRemove;
    }

    public LswtrafficPolicyBusinessBuilder setOperationType(OperationBase value) {
        this.fOperationType = value;
        return this;
    }

    public OperationBase getOperationType() {
        return fOperationType;
    }

    public LswtrafficPolicyBusinessBuilder setPolicyName(String value) {
        this.fPolicyName = value;
        return this;
    }

    public String getPolicyName() {
        return fPolicyName;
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

    public LswtrafficPolicyBusiness build() {
        return new Impl(this);
    }

    private static final class Impl implements LswtrafficPolicyBusiness {
        private final java.util.List<org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswtraffic.policy.rev191114.lswtraffic.policies.lswtraffic.policy.business.BehaviorTemplate> fBehaviorTemplate;
        private final java.util.List<org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswtraffic.policy.rev191114.lswtraffic.policies.lswtraffic.policy.business.ClassifierTemplate> fClassifierTemplate;
        private final String fDescription;
        private final String fDirection;
        private final Boolean fGlobalEnable;
        private final String fId;
        private final java.util.List<java.lang.String> fNeedRemove;
        private final OperationBase fOperationType;
        private final String fPolicyName;
        private final List<RuleBusiness> fRuleBusiness;
        private final String fSource;

        Impl(LswtrafficPolicyBusinessBuilder builder) {
            this.fBehaviorTemplate = builder.fBehaviorTemplate;
            this.fClassifierTemplate = builder.fClassifierTemplate;
            this.fDescription = builder.fDescription;
            this.fDirection = builder.fDirection;
            this.fGlobalEnable = builder.fGlobalEnable;
            this.fId = builder.fId;
            this.fNeedRemove = builder.fNeedRemove;
            this.fOperationType = builder.fOperationType;
            this.fPolicyName = builder.fPolicyName;
            this.fRuleBusiness = builder.fRuleBusiness;
            this.fSource = builder.fSource;
        }

        @Override
        public Class<LswtrafficPolicyBusiness> implementedInterface() {
            return LswtrafficPolicyBusiness.class;
        }

        @Override
        public java.util.List<org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswtraffic.policy.rev191114.lswtraffic.policies.lswtraffic.policy.business.BehaviorTemplate> getBehaviorTemplate() {
            return fBehaviorTemplate;
        }

        @Override
        public java.util.List<org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswtraffic.policy.rev191114.lswtraffic.policies.lswtraffic.policy.business.ClassifierTemplate> getClassifierTemplate() {
            return fClassifierTemplate;
        }

        @Override
        public String getDescription() {
            return fDescription;
        }

        @Override
        public String getDirection() {
            return fDirection;
        }

        @Override
        public Boolean isGlobalEnable() {
            return fGlobalEnable;
        }

        @Override
        public String getId() {
            return fId;
        }

        @Override
        public java.util.List<java.lang.String> getNeedRemove() {
            return fNeedRemove;
        }

        @Override
        public OperationBase getOperationType() {
            return fOperationType;
        }

        @Override
        public String getPolicyName() {
            return fPolicyName;
        }

        @Override
        public List<RuleBusiness> getRuleBusiness() {
            return fRuleBusiness;
        }

        @Override
        public String getSource() {
            return fSource;
        }

        /**
         * Only another Impl from this stub can be equal. Generated Impl classes accept any
         * DataObject whose implementedInterface() matches and compare getter by getter, so here a
         * different implementation of the interface with identical values is still unequal.
         */
        @Override
        public boolean equals(Object other) {
            return other instanceof Impl && java.util.Arrays.deepEquals(values(), ((Impl) other).values());
        }

        @Override
        public int hashCode() {
            return java.util.Arrays.deepHashCode(values());
        }

        private Object[] values() {
            return new Object[] {fBehaviorTemplate, fClassifierTemplate, fDescription, fDirection, fGlobalEnable, fId, fNeedRemove, fOperationType, fPolicyName, fRuleBusiness, fSource};
        }

        /**
         * Prints bare values in field order with nulls included, as in
         * LswtrafficPolicyBusiness[null, null, someDescription, ...]. Generated classes print
         * name=value pairs and leave out null fields.
         */
        @Override
        public String toString() {
            return "LswtrafficPolicyBusiness" + java.util.Arrays.deepToString(values());
        }
    }
}
