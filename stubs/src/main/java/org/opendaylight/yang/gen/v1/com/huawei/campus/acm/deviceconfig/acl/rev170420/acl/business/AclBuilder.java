// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.acl.rev170420.acl.business;

import java.util.List;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.acl.rev170420.acl.business.acl.RuleList;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;

/**
 * Chained setters fill the fields, and build() wraps them in a private Impl that keeps the same
 * references, including the rule list. Unlike the generated binding, Impl.equals matches only
 * another Impl from this stub, not any Acl with equal getter values. Its toString prints bare
 * values in field order, without field names.
 */
public class AclBuilder {
    private Object fAclDescription;
    private String fAclNumber;
    private String fBusinessId;
    private Object fIpType;
    private OperationBase fOperation;
    private List<RuleList> fRuleList;
    private String fTemplateName;
    private String fTenantId;

    public AclBuilder() {
    }

    public AclBuilder(Acl base) {
        this.fAclDescription = base.getAclDescription();
        this.fAclNumber = base.getAclNumber();
        this.fBusinessId = base.getBusinessId();
        this.fIpType = base.getIpType();
        this.fOperation = base.getOperation();
        this.fRuleList = base.getRuleList();
        this.fTemplateName = base.getTemplateName();
        this.fTenantId = base.getTenantId();
    }

    public AclBuilder setAclDescription(Object value) {
        this.fAclDescription = value;
        return this;
    }

    public Object getAclDescription() {
        return fAclDescription;
    }

    public AclBuilder setAclNumber(String value) {
        this.fAclNumber = value;
        return this;
    }

    public String getAclNumber() {
        return fAclNumber;
    }

    public AclBuilder setBusinessId(String value) {
        this.fBusinessId = value;
        return this;
    }

    public String getBusinessId() {
        return fBusinessId;
    }

    public AclBuilder setIpType(Object value) {
        this.fIpType = value;
        return this;
    }

    public Object getIpType() {
        return fIpType;
    }

    public AclBuilder setOperation(OperationBase value) {
        this.fOperation = value;
        return this;
    }

    public OperationBase getOperation() {
        return fOperation;
    }

    public AclBuilder setRuleList(List<RuleList> value) {
        this.fRuleList = value;
        return this;
    }

    public List<RuleList> getRuleList() {
        return fRuleList;
    }

    public AclBuilder setTemplateName(String value) {
        this.fTemplateName = value;
        return this;
    }

    public String getTemplateName() {
        return fTemplateName;
    }

    public AclBuilder setTenantId(String value) {
        this.fTenantId = value;
        return this;
    }

    public String getTenantId() {
        return fTenantId;
    }

    public Acl build() {
        return new Impl(this);
    }

    private static final class Impl implements Acl {
        private final Object fAclDescription;
        private final String fAclNumber;
        private final String fBusinessId;
        private final Object fIpType;
        private final OperationBase fOperation;
        private final List<RuleList> fRuleList;
        private final String fTemplateName;
        private final String fTenantId;

        Impl(AclBuilder builder) {
            this.fAclDescription = builder.fAclDescription;
            this.fAclNumber = builder.fAclNumber;
            this.fBusinessId = builder.fBusinessId;
            this.fIpType = builder.fIpType;
            this.fOperation = builder.fOperation;
            this.fRuleList = builder.fRuleList;
            this.fTemplateName = builder.fTemplateName;
            this.fTenantId = builder.fTenantId;
        }

        @Override
        public Class<Acl> implementedInterface() {
            return Acl.class;
        }

        @Override
        public Object getAclDescription() {
            return fAclDescription;
        }

        @Override
        public String getAclNumber() {
            return fAclNumber;
        }

        @Override
        public String getBusinessId() {
            return fBusinessId;
        }

        @Override
        public Object getIpType() {
            return fIpType;
        }

        @Override
        public OperationBase getOperation() {
            return fOperation;
        }

        @Override
        public List<RuleList> getRuleList() {
            return fRuleList;
        }

        @Override
        public String getTemplateName() {
            return fTemplateName;
        }

        @Override
        public String getTenantId() {
            return fTenantId;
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
            return new Object[] {fAclDescription, fAclNumber, fBusinessId, fIpType, fOperation, fRuleList, fTemplateName, fTenantId};
        }

        @Override
        public String toString() {
            return "Acl" + java.util.Arrays.deepToString(values());
        }
    }
}
