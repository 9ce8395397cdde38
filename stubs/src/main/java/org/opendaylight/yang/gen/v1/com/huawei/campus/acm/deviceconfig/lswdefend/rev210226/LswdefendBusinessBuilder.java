// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswdefend.rev210226;

/**
 * Chained setters collect the policy list and operation, and build() copies them into an immutable
 * Impl. Unlike the generated binding, this stub keeps no augmentations.
 */
public class LswdefendBusinessBuilder {
    private java.util.List<org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswdefend.rev210226.lswdefend.business.DefendPolicies> fDefendPolicies;
    private org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase fOperation;

    public LswdefendBusinessBuilder() {
    }

    public LswdefendBusinessBuilder(LswdefendBusiness base) {
        this.fDefendPolicies = base.getDefendPolicies();
        this.fOperation = base.getOperation();
    }

    public LswdefendBusinessBuilder setDefendPolicies(java.util.List<org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswdefend.rev210226.lswdefend.business.DefendPolicies> value) {
        this.fDefendPolicies = value;
        return this;
    }

    public java.util.List<org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswdefend.rev210226.lswdefend.business.DefendPolicies> getDefendPolicies() {
        return fDefendPolicies;
    }

    public LswdefendBusinessBuilder setOperation(org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase value) {
        this.fOperation = value;
        return this;
    }

    public org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase getOperation() {
        return fOperation;
    }

    public LswdefendBusiness build() {
        return new Impl(this);
    }

    private static final class Impl implements LswdefendBusiness {
        private final java.util.List<org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswdefend.rev210226.lswdefend.business.DefendPolicies> fDefendPolicies;
        private final org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase fOperation;

        Impl(LswdefendBusinessBuilder builder) {
            this.fDefendPolicies = builder.fDefendPolicies;
            this.fOperation = builder.fOperation;
        }

        @Override
        public Class<LswdefendBusiness> implementedInterface() {
            return LswdefendBusiness.class;
        }

        @Override
        public java.util.List<org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswdefend.rev210226.lswdefend.business.DefendPolicies> getDefendPolicies() {
            return fDefendPolicies;
        }

        @Override
        public org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase getOperation() {
            return fOperation;
        }

        @Override
        public boolean equals(Object other) {
            // Equality holds only against another stub Impl, while the generated binding accepts
            // any object implementing LswdefendBusiness.
            return other instanceof Impl && java.util.Arrays.deepEquals(values(), ((Impl) other).values());
        }

        @Override
        public int hashCode() {
            return java.util.Arrays.deepHashCode(values());
        }

        private Object[] values() {
            return new Object[] {fDefendPolicies, fOperation};
        }

        @Override
        public String toString() {
            // Values appear by position, not labelled with field names as in the generated
            // binding.
            return "LswdefendBusiness" + java.util.Arrays.deepToString(values());
        }
    }
}
