// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswtraffic.policy.rev191114.lswtraffic.policies.lswtraffic.policy.business;

/**
 * Builds rule entries linking a classifier and a behavior by id and name, with a precedence and
 * operation type, through chained setters or a copy of an existing rule. build() freezes the nine
 * values into a private Impl. Unlike generated builders, it offers no augmentations.
 */
public class RuleBusinessBuilder {
    private String fBehaviorId;
    private String fBehaviorName;
    private String fClassifierId;
    private String fClassifierName;
    private String fDescription;
    private String fId;
    private org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase fOperationType;
    private Short fPrecedence;
    private String fRuleName;

    public RuleBusinessBuilder() {
    }

    public RuleBusinessBuilder(RuleBusiness base) {
        this.fBehaviorId = base.getBehaviorId();
        this.fBehaviorName = base.getBehaviorName();
        this.fClassifierId = base.getClassifierId();
        this.fClassifierName = base.getClassifierName();
        this.fDescription = base.getDescription();
        this.fId = base.getId();
        this.fOperationType = base.getOperationType();
        this.fPrecedence = base.getPrecedence();
        this.fRuleName = base.getRuleName();
    }

    public RuleBusinessBuilder setBehaviorId(String value) {
        this.fBehaviorId = value;
        return this;
    }

    public String getBehaviorId() {
        return fBehaviorId;
    }

    public RuleBusinessBuilder setBehaviorName(String value) {
        this.fBehaviorName = value;
        return this;
    }

    public String getBehaviorName() {
        return fBehaviorName;
    }

    public RuleBusinessBuilder setClassifierId(String value) {
        this.fClassifierId = value;
        return this;
    }

    public String getClassifierId() {
        return fClassifierId;
    }

    public RuleBusinessBuilder setClassifierName(String value) {
        this.fClassifierName = value;
        return this;
    }

    public String getClassifierName() {
        return fClassifierName;
    }

    public RuleBusinessBuilder setDescription(String value) {
        this.fDescription = value;
        return this;
    }

    public String getDescription() {
        return fDescription;
    }

    public RuleBusinessBuilder setId(String value) {
        this.fId = value;
        return this;
    }

    public String getId() {
        return fId;
    }

    public RuleBusinessBuilder setOperationType(org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase value) {
        this.fOperationType = value;
        return this;
    }

    public org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase getOperationType() {
        return fOperationType;
    }

    public RuleBusinessBuilder setPrecedence(Short value) {
        this.fPrecedence = value;
        return this;
    }

    public Short getPrecedence() {
        return fPrecedence;
    }

    public RuleBusinessBuilder setRuleName(String value) {
        this.fRuleName = value;
        return this;
    }

    public String getRuleName() {
        return fRuleName;
    }

    public RuleBusiness build() {
        return new Impl(this);
    }

    private static final class Impl implements RuleBusiness {
        private final String fBehaviorId;
        private final String fBehaviorName;
        private final String fClassifierId;
        private final String fClassifierName;
        private final String fDescription;
        private final String fId;
        private final org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase fOperationType;
        private final Short fPrecedence;
        private final String fRuleName;

        Impl(RuleBusinessBuilder builder) {
            this.fBehaviorId = builder.fBehaviorId;
            this.fBehaviorName = builder.fBehaviorName;
            this.fClassifierId = builder.fClassifierId;
            this.fClassifierName = builder.fClassifierName;
            this.fDescription = builder.fDescription;
            this.fId = builder.fId;
            this.fOperationType = builder.fOperationType;
            this.fPrecedence = builder.fPrecedence;
            this.fRuleName = builder.fRuleName;
        }

        @Override
        public Class<RuleBusiness> implementedInterface() {
            return RuleBusiness.class;
        }

        @Override
        public String getBehaviorId() {
            return fBehaviorId;
        }

        @Override
        public String getBehaviorName() {
            return fBehaviorName;
        }

        @Override
        public String getClassifierId() {
            return fClassifierId;
        }

        @Override
        public String getClassifierName() {
            return fClassifierName;
        }

        @Override
        public String getDescription() {
            return fDescription;
        }

        @Override
        public String getId() {
            return fId;
        }

        @Override
        public org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase getOperationType() {
            return fOperationType;
        }

        @Override
        public Short getPrecedence() {
            return fPrecedence;
        }

        @Override
        public String getRuleName() {
            return fRuleName;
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
            return new Object[] {fBehaviorId, fBehaviorName, fClassifierId, fClassifierName, fDescription, fId, fOperationType, fPrecedence, fRuleName};
        }

        /**
         * Prints unnamed values in field order, nulls included. Generated classes print name=value
         * pairs and omit null fields.
         */
        @Override
        public String toString() {
            return "RuleBusiness" + java.util.Arrays.deepToString(values());
        }
    }
}
