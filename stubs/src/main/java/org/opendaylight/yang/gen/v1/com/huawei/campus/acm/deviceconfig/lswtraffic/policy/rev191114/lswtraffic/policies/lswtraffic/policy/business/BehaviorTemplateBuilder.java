// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswtraffic.policy.rev191114.lswtraffic.policies.lswtraffic.policy.business;

public class BehaviorTemplateBuilder {
    private org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase fOperationType;

    public BehaviorTemplateBuilder() {
    }

    public BehaviorTemplateBuilder(BehaviorTemplate base) {
        this.fOperationType = base.getOperationType();
    }

    public BehaviorTemplateBuilder setOperationType(org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase value) {
        this.fOperationType = value;
        return this;
    }

    public org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase getOperationType() {
        return fOperationType;
    }

    public BehaviorTemplate build() {
        return new Impl(this);
    }

    private static final class Impl implements BehaviorTemplate {
        private final org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase fOperationType;

        Impl(BehaviorTemplateBuilder builder) {
            this.fOperationType = builder.fOperationType;
        }

        @Override
        public Class<BehaviorTemplate> implementedInterface() {
            return BehaviorTemplate.class;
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
            return new Object[] {fOperationType};
        }

        @Override
        public String toString() {
            return "BehaviorTemplate" + java.util.Arrays.deepToString(values());
        }
    }
}
