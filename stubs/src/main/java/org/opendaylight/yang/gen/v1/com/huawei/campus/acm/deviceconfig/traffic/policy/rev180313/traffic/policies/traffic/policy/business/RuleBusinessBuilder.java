// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.traffic.policy.rev180313.traffic.policies.traffic.policy.business;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.traffic.policy.rev180313.traffic.policies.traffic.policy.business.rule.business.ApplicationBusiness;

/**
 * Collects a traffic rule's fourteen values: operation type, ids, names, action, bandwidth, DSCP,
 * application list, current and old ACL references, and a Short precedence. The values can be
 * copied from an existing RuleBusiness or set through chained setters. Build() copies the current
 * references into an immutable Impl, so later setter calls do not change rules already built, but
 * the application list object itself is shared. Impl's equals, hashCode and toString all work over
 * one array of the fourteen values in declaration order. Unlike generated bindings, equals returns
 * false for any RuleBusiness that is not this stub's Impl, even with equal values. ToString gives
 * values without field names.
 */
public class RuleBusinessBuilder {
    private OperationBase fOperationType;
    private String fId;
    private String fRuleName;
    private String fAction;
    private String fBandwidth;
    private String fDscp;
    private java.util.List<ApplicationBusiness> fApplicationBusiness;
    private String fOldAclId;
    private String fDeviceRuleName;
    private String fAclNum;
    private String fAclId;
    private String fAclName;
    private String fOldAclNum;
    private Short fPrecedence;

    public RuleBusinessBuilder() {
    }

    public RuleBusinessBuilder(RuleBusiness base) {
        this.fOperationType = base.getOperationType();
        this.fId = base.getId();
        this.fRuleName = base.getRuleName();
        this.fAction = base.getAction();
        this.fBandwidth = base.getBandwidth();
        this.fDscp = base.getDscp();
        this.fApplicationBusiness = base.getApplicationBusiness();
        this.fOldAclId = base.getOldAclId();
        this.fDeviceRuleName = base.getDeviceRuleName();
        this.fAclNum = base.getAclNum();
        this.fAclId = base.getAclId();
        this.fAclName = base.getAclName();
        this.fOldAclNum = base.getOldAclNum();
        this.fPrecedence = base.getPrecedence();
    }

    public RuleBusinessBuilder setOperationType(OperationBase value) {
        this.fOperationType = value;
        return this;
    }

    public OperationBase getOperationType() {
        return fOperationType;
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

    public RuleBusinessBuilder setAction(String value) {
        this.fAction = value;
        return this;
    }

    public String getAction() {
        return fAction;
    }

    public RuleBusinessBuilder setBandwidth(String value) {
        this.fBandwidth = value;
        return this;
    }

    public String getBandwidth() {
        return fBandwidth;
    }

    public RuleBusinessBuilder setDscp(String value) {
        this.fDscp = value;
        return this;
    }

    public String getDscp() {
        return fDscp;
    }

    public RuleBusinessBuilder setApplicationBusiness(java.util.List<ApplicationBusiness> value) {
        this.fApplicationBusiness = value;
        return this;
    }

    public java.util.List<ApplicationBusiness> getApplicationBusiness() {
        return fApplicationBusiness;
    }

    public RuleBusinessBuilder setOldAclId(String value) {
        this.fOldAclId = value;
        return this;
    }

    public String getOldAclId() {
        return fOldAclId;
    }

    public RuleBusinessBuilder setDeviceRuleName(String value) {
        this.fDeviceRuleName = value;
        return this;
    }

    public String getDeviceRuleName() {
        return fDeviceRuleName;
    }

    public RuleBusinessBuilder setAclNum(String value) {
        this.fAclNum = value;
        return this;
    }

    public String getAclNum() {
        return fAclNum;
    }

    public RuleBusinessBuilder setAclId(String value) {
        this.fAclId = value;
        return this;
    }

    public String getAclId() {
        return fAclId;
    }

    public RuleBusinessBuilder setAclName(String value) {
        this.fAclName = value;
        return this;
    }

    public String getAclName() {
        return fAclName;
    }

    public RuleBusinessBuilder setOldAclNum(String value) {
        this.fOldAclNum = value;
        return this;
    }

    public String getOldAclNum() {
        return fOldAclNum;
    }

    public RuleBusinessBuilder setPrecedence(Short value) {
        this.fPrecedence = value;
        return this;
    }

    public Short getPrecedence() {
        return fPrecedence;
    }

    public RuleBusiness build() {
        return new Impl(this);
    }

    private static final class Impl implements RuleBusiness {
        private final OperationBase fOperationType;
        private final String fId;
        private final String fRuleName;
        private final String fAction;
        private final String fBandwidth;
        private final String fDscp;
        private final java.util.List<ApplicationBusiness> fApplicationBusiness;
        private final String fOldAclId;
        private final String fDeviceRuleName;
        private final String fAclNum;
        private final String fAclId;
        private final String fAclName;
        private final String fOldAclNum;
        private final Short fPrecedence;

        Impl(RuleBusinessBuilder builder) {
            this.fOperationType = builder.fOperationType;
            this.fId = builder.fId;
            this.fRuleName = builder.fRuleName;
            this.fAction = builder.fAction;
            this.fBandwidth = builder.fBandwidth;
            this.fDscp = builder.fDscp;
            this.fApplicationBusiness = builder.fApplicationBusiness;
            this.fOldAclId = builder.fOldAclId;
            this.fDeviceRuleName = builder.fDeviceRuleName;
            this.fAclNum = builder.fAclNum;
            this.fAclId = builder.fAclId;
            this.fAclName = builder.fAclName;
            this.fOldAclNum = builder.fOldAclNum;
            this.fPrecedence = builder.fPrecedence;
        }

        @Override
        public Class<RuleBusiness> implementedInterface() {
            return RuleBusiness.class;
        }

        @Override
        public OperationBase getOperationType() {
            return fOperationType;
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
        public String getAction() {
            return fAction;
        }

        @Override
        public String getBandwidth() {
            return fBandwidth;
        }

        @Override
        public String getDscp() {
            return fDscp;
        }

        @Override
        public java.util.List<ApplicationBusiness> getApplicationBusiness() {
            return fApplicationBusiness;
        }

        @Override
        public String getOldAclId() {
            return fOldAclId;
        }

        @Override
        public String getDeviceRuleName() {
            return fDeviceRuleName;
        }

        @Override
        public String getAclNum() {
            return fAclNum;
        }

        @Override
        public String getAclId() {
            return fAclId;
        }

        @Override
        public String getAclName() {
            return fAclName;
        }

        @Override
        public String getOldAclNum() {
            return fOldAclNum;
        }

        @Override
        public Short getPrecedence() {
            return fPrecedence;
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
            return new Object[] {fOperationType, fId, fRuleName, fAction, fBandwidth, fDscp, fApplicationBusiness, fOldAclId, fDeviceRuleName, fAclNum, fAclId, fAclName, fOldAclNum, fPrecedence};
        }

        @Override
        public String toString() {
            return "RuleBusiness" + java.util.Arrays.deepToString(values());
        }
    }
}
