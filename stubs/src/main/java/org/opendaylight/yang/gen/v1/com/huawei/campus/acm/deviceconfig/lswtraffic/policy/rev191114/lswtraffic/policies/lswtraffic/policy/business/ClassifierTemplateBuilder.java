// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswtraffic.policy.rev191114.lswtraffic.policies.lswtraffic.policy.business;

/**
 * Builds classifier-template entries from seven fields, including the AclRuleBusiness list,
 * through chained setters or a copy of an existing entry. build() freezes them into a private
 * Impl. Unlike generated builders, it has no augmentation support.
 */
public class ClassifierTemplateBuilder {
    private java.util.List<org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswtraffic.policy.rev191114.lswtraffic.policies.lswtraffic.policy.business.classifier.template.AclRuleBusiness> fAclRuleBusiness;
    private Short fDscp;
    private java.lang.String fId;
    private java.lang.String fName;
    private org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase fOperationType;
    private java.lang.String fOperator;
    private java.lang.String fVlanRange;

    public ClassifierTemplateBuilder() {
    }

    public ClassifierTemplateBuilder(ClassifierTemplate base) {
        this.fAclRuleBusiness = base.getAclRuleBusiness();
        this.fDscp = base.getDscp();
        this.fId = base.getId();
        this.fName = base.getName();
        this.fOperationType = base.getOperationType();
        this.fOperator = base.getOperator();
        this.fVlanRange = base.getVlanRange();
    }

    public ClassifierTemplateBuilder setAclRuleBusiness(java.util.List<org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswtraffic.policy.rev191114.lswtraffic.policies.lswtraffic.policy.business.classifier.template.AclRuleBusiness> value) {
        this.fAclRuleBusiness = value;
        return this;
    }

    public java.util.List<org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswtraffic.policy.rev191114.lswtraffic.policies.lswtraffic.policy.business.classifier.template.AclRuleBusiness> getAclRuleBusiness() {
        return fAclRuleBusiness;
    }

    public ClassifierTemplateBuilder setDscp(Short value) {
        this.fDscp = value;
        return this;
    }

    public Short getDscp() {
        return fDscp;
    }

    public ClassifierTemplateBuilder setId(java.lang.String value) {
        this.fId = value;
        return this;
    }

    public java.lang.String getId() {
        return fId;
    }

    public ClassifierTemplateBuilder setName(java.lang.String value) {
        this.fName = value;
        return this;
    }

    public java.lang.String getName() {
        return fName;
    }

    public ClassifierTemplateBuilder setOperationType(org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase value) {
        this.fOperationType = value;
        return this;
    }

    public org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase getOperationType() {
        return fOperationType;
    }

    public ClassifierTemplateBuilder setOperator(java.lang.String value) {
        this.fOperator = value;
        return this;
    }

    public java.lang.String getOperator() {
        return fOperator;
    }

    public ClassifierTemplateBuilder setVlanRange(java.lang.String value) {
        this.fVlanRange = value;
        return this;
    }

    public java.lang.String getVlanRange() {
        return fVlanRange;
    }

    public ClassifierTemplate build() {
        return new Impl(this);
    }

    private static final class Impl implements ClassifierTemplate {
        private final java.util.List<org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswtraffic.policy.rev191114.lswtraffic.policies.lswtraffic.policy.business.classifier.template.AclRuleBusiness> fAclRuleBusiness;
        private final Short fDscp;
        private final java.lang.String fId;
        private final java.lang.String fName;
        private final org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase fOperationType;
        private final java.lang.String fOperator;
        private final java.lang.String fVlanRange;

        Impl(ClassifierTemplateBuilder builder) {
            this.fAclRuleBusiness = builder.fAclRuleBusiness;
            this.fDscp = builder.fDscp;
            this.fId = builder.fId;
            this.fName = builder.fName;
            this.fOperationType = builder.fOperationType;
            this.fOperator = builder.fOperator;
            this.fVlanRange = builder.fVlanRange;
        }

        @Override
        public Class<ClassifierTemplate> implementedInterface() {
            return ClassifierTemplate.class;
        }

        @Override
        public java.util.List<org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswtraffic.policy.rev191114.lswtraffic.policies.lswtraffic.policy.business.classifier.template.AclRuleBusiness> getAclRuleBusiness() {
            return fAclRuleBusiness;
        }

        @Override
        public Short getDscp() {
            return fDscp;
        }

        @Override
        public java.lang.String getId() {
            return fId;
        }

        @Override
        public java.lang.String getName() {
            return fName;
        }

        @Override
        public org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase getOperationType() {
            return fOperationType;
        }

        @Override
        public java.lang.String getOperator() {
            return fOperator;
        }

        @Override
        public java.lang.String getVlanRange() {
            return fVlanRange;
        }

        /**
         * Only another instance of this stub's Impl can compare equal. Generated classes compare
         * against any object with the same implementedInterface() through its getters.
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
            return new Object[] {fAclRuleBusiness, fDscp, fId, fName, fOperationType, fOperator, fVlanRange};
        }

        @Override
        public String toString() {
            return "ClassifierTemplate" + java.util.Arrays.deepToString(values());
        }
    }
}
