// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswtraffic.policy.rev191114.lswtraffic.policies.lswtraffic.policy.business;


public class RuleBusinessBuilder {
    private Short fPrecedence;
    private String fId;
    private String fRuleName;
    private String fDescription;
    private String fClassifierId;
    private String fClassifierName;
    private String fBehaviorId;
    private String fBehaviorName;

    public RuleBusinessBuilder() {
    }

    public RuleBusinessBuilder(RuleBusiness base) {
        this.fPrecedence = base.getPrecedence();
        this.fId = base.getId();
        this.fRuleName = base.getRuleName();
        this.fDescription = base.getDescription();
        this.fClassifierId = base.getClassifierId();
        this.fClassifierName = base.getClassifierName();
        this.fBehaviorId = base.getBehaviorId();
        this.fBehaviorName = base.getBehaviorName();
    }

    public RuleBusinessBuilder setPrecedence(Short value) {
        this.fPrecedence = value;
        return this;
    }

    public Short getPrecedence() {
        return fPrecedence;
    }

    public RuleBusinessBuilder setId(String value) {
        this.fId = value;
        return this;
    }

    public String getId() {
        return fId;
    }

    public RuleBusinessBuilder setRuleName(String value) {
        this.fRuleName = value;
        return this;
    }

    public String getRuleName() {
        return fRuleName;
    }

    public RuleBusinessBuilder setDescription(String value) {
        this.fDescription = value;
        return this;
    }

    public String getDescription() {
        return fDescription;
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

    public RuleBusiness build() {
        return new Impl(this);
    }

    private static final class Impl implements RuleBusiness {
        private final Short fPrecedence;
        private final String fId;
        private final String fRuleName;
        private final String fDescription;
        private final String fClassifierId;
        private final String fClassifierName;
        private final String fBehaviorId;
        private final String fBehaviorName;

        Impl(RuleBusinessBuilder builder) {
            this.fPrecedence = builder.fPrecedence;
            this.fId = builder.fId;
            this.fRuleName = builder.fRuleName;
            this.fDescription = builder.fDescription;
            this.fClassifierId = builder.fClassifierId;
            this.fClassifierName = builder.fClassifierName;
            this.fBehaviorId = builder.fBehaviorId;
            this.fBehaviorName = builder.fBehaviorName;
        }

        @Override
        public Class<RuleBusiness> implementedInterface() {
            return RuleBusiness.class;
        }

        @Override
        public Short getPrecedence() {
            return fPrecedence;
        }

        @Override
        public String getId() {
            return fId;
        }

        @Override
        public String getRuleName() {
            return fRuleName;
        }

        @Override
        public String getDescription() {
            return fDescription;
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
        public String getBehaviorId() {
            return fBehaviorId;
        }

        @Override
        public String getBehaviorName() {
            return fBehaviorName;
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
            return new Object[] {fPrecedence, fId, fRuleName, fDescription, fClassifierId, fClassifierName, fBehaviorId, fBehaviorName};
        }

        @Override
        public String toString() {
            return "RuleBusiness" + java.util.Arrays.deepToString(values());
        }
    }
}
