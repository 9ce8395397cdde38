// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswtraffic.policy.rev191114.lswtraffic.policies.lswtraffic.policy.business;

public class ClassifierTemplateBuilder {
    private java.util.List<org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswtraffic.policy.rev191114.lswtraffic.policies.lswtraffic.policy.business.classifier.template.AclRuleBusiness> fAclRuleBusiness;
    private org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase fOperationType;

    public ClassifierTemplateBuilder() {
    }

    public ClassifierTemplateBuilder(ClassifierTemplate base) {
        this.fAclRuleBusiness = base.getAclRuleBusiness();
        this.fOperationType = base.getOperationType();
    }

    public ClassifierTemplateBuilder setAclRuleBusiness(java.util.List<org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswtraffic.policy.rev191114.lswtraffic.policies.lswtraffic.policy.business.classifier.template.AclRuleBusiness> value) {
        this.fAclRuleBusiness = value;
        return this;
    }

    public java.util.List<org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswtraffic.policy.rev191114.lswtraffic.policies.lswtraffic.policy.business.classifier.template.AclRuleBusiness> getAclRuleBusiness() {
        return fAclRuleBusiness;
    }

    public ClassifierTemplateBuilder setOperationType(org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase value) {
        this.fOperationType = value;
        return this;
    }

    public org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase getOperationType() {
        return fOperationType;
    }

    public ClassifierTemplate build() {
        return new Impl(this);
    }

    private static final class Impl implements ClassifierTemplate {
        private final java.util.List<org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswtraffic.policy.rev191114.lswtraffic.policies.lswtraffic.policy.business.classifier.template.AclRuleBusiness> fAclRuleBusiness;
        private final org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase fOperationType;

        Impl(ClassifierTemplateBuilder builder) {
            this.fAclRuleBusiness = builder.fAclRuleBusiness;
            this.fOperationType = builder.fOperationType;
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
        public org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase getOperationType() {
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
            return new Object[] {fAclRuleBusiness, fOperationType};
        }

        @Override
        public String toString() {
            return "ClassifierTemplate" + java.util.Arrays.deepToString(values());
        }
    }
}
