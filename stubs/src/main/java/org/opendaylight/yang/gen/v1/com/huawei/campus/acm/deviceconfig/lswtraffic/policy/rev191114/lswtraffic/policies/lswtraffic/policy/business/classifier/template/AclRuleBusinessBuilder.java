// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswtraffic.policy.rev191114.lswtraffic.policies.lswtraffic.policy.business.classifier.template;

/**
 * Gathers the seven ACL rule fields through chained setters, and build() copies them into an
 * immutable Impl. The copy constructor reads the same fields back from any AclRuleBusiness, and no
 * setter checks its value.
 */
public class AclRuleBusinessBuilder {
    private java.lang.Integer fPrecedence;
    private java.lang.String fProtocolType;
    private java.lang.String fRuleAction;
    private java.lang.String fSourceIp;
    private java.lang.String fSourcePort;
    private java.lang.String fTargetIp;
    private java.lang.String fTargetPort;

    public AclRuleBusinessBuilder() {
    }

    public AclRuleBusinessBuilder(AclRuleBusiness base) {
        this.fPrecedence = base.getPrecedence();
        this.fProtocolType = base.getProtocolType();
        this.fRuleAction = base.getRuleAction();
        this.fSourceIp = base.getSourceIp();
        this.fSourcePort = base.getSourcePort();
        this.fTargetIp = base.getTargetIp();
        this.fTargetPort = base.getTargetPort();
    }

    public AclRuleBusinessBuilder setPrecedence(java.lang.Integer value) {
        this.fPrecedence = value;
        return this;
    }

    public java.lang.Integer getPrecedence() {
        return fPrecedence;
    }

    public AclRuleBusinessBuilder setProtocolType(java.lang.String value) {
        this.fProtocolType = value;
        return this;
    }

    public java.lang.String getProtocolType() {
        return fProtocolType;
    }

    public AclRuleBusinessBuilder setRuleAction(java.lang.String value) {
        this.fRuleAction = value;
        return this;
    }

    public java.lang.String getRuleAction() {
        return fRuleAction;
    }

    public AclRuleBusinessBuilder setSourceIp(java.lang.String value) {
        this.fSourceIp = value;
        return this;
    }

    public java.lang.String getSourceIp() {
        return fSourceIp;
    }

    public AclRuleBusinessBuilder setSourcePort(java.lang.String value) {
        this.fSourcePort = value;
        return this;
    }

    public java.lang.String getSourcePort() {
        return fSourcePort;
    }

    public AclRuleBusinessBuilder setTargetIp(java.lang.String value) {
        this.fTargetIp = value;
        return this;
    }

    public java.lang.String getTargetIp() {
        return fTargetIp;
    }

    public AclRuleBusinessBuilder setTargetPort(java.lang.String value) {
        this.fTargetPort = value;
        return this;
    }

    public java.lang.String getTargetPort() {
        return fTargetPort;
    }

    public AclRuleBusiness build() {
        return new Impl(this);
    }

    private static final class Impl implements AclRuleBusiness {
        private final java.lang.Integer fPrecedence;
        private final java.lang.String fProtocolType;
        private final java.lang.String fRuleAction;
        private final java.lang.String fSourceIp;
        private final java.lang.String fSourcePort;
        private final java.lang.String fTargetIp;
        private final java.lang.String fTargetPort;

        Impl(AclRuleBusinessBuilder builder) {
            this.fPrecedence = builder.fPrecedence;
            this.fProtocolType = builder.fProtocolType;
            this.fRuleAction = builder.fRuleAction;
            this.fSourceIp = builder.fSourceIp;
            this.fSourcePort = builder.fSourcePort;
            this.fTargetIp = builder.fTargetIp;
            this.fTargetPort = builder.fTargetPort;
        }

        @Override
        public Class<AclRuleBusiness> implementedInterface() {
            return AclRuleBusiness.class;
        }

        @Override
        public java.lang.Integer getPrecedence() {
            return fPrecedence;
        }

        @Override
        public java.lang.String getProtocolType() {
            return fProtocolType;
        }

        @Override
        public java.lang.String getRuleAction() {
            return fRuleAction;
        }

        @Override
        public java.lang.String getSourceIp() {
            return fSourceIp;
        }

        @Override
        public java.lang.String getSourcePort() {
            return fSourcePort;
        }

        @Override
        public java.lang.String getTargetIp() {
            return fTargetIp;
        }

        @Override
        public java.lang.String getTargetPort() {
            return fTargetPort;
        }

        @Override
        public boolean equals(Object other) {
            // This is only true for another Impl from this builder whose seven fields are all
            // equal. The generated binding accepts any object whose implemented interface is
            // AclRuleBusiness, so an instance made elsewhere never equals one built here.
            return other instanceof Impl && java.util.Arrays.deepEquals(values(), ((Impl) other).values());
        }

        @Override
        public int hashCode() {
            return java.util.Arrays.deepHashCode(values());
        }

        private Object[] values() {
            return new Object[] {fPrecedence, fProtocolType, fRuleAction, fSourceIp, fSourcePort, fTargetIp, fTargetPort};
        }

        @Override
        public String toString() {
            return "AclRuleBusiness" + java.util.Arrays.deepToString(values());
        }
    }
}
