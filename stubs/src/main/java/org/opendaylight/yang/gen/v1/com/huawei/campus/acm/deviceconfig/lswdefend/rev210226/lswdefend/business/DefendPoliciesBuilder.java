// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswdefend.rev210226.lswdefend.business;

/**
 * Chained setters collect the policy fields, and build() copies them into an immutable Impl.
 * Unlike the generated binding, this stub has no augmentation support.
 */
public class DefendPoliciesBuilder {
    private java.lang.String fId;
    private java.lang.String fName;
    private org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase fOperation;
    private java.util.List<org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswdefend.rev210226.lswdefend.business.defend.policies.WhiteList> fWhiteList;

    public DefendPoliciesBuilder() {
    }

    public DefendPoliciesBuilder(DefendPolicies base) {
        this.fId = base.getId();
        this.fName = base.getName();
        this.fOperation = base.getOperation();
        this.fWhiteList = base.getWhiteList();
    }

    public DefendPoliciesBuilder setId(java.lang.String value) {
        this.fId = value;
        return this;
    }

    public java.lang.String getId() {
        return fId;
    }

    public DefendPoliciesBuilder setName(java.lang.String value) {
        this.fName = value;
        return this;
    }

    public java.lang.String getName() {
        return fName;
    }

    public DefendPoliciesBuilder setOperation(org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase value) {
        this.fOperation = value;
        return this;
    }

    public org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase getOperation() {
        return fOperation;
    }

    public DefendPoliciesBuilder setWhiteList(java.util.List<org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswdefend.rev210226.lswdefend.business.defend.policies.WhiteList> value) {
        this.fWhiteList = value;
        return this;
    }

    public java.util.List<org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswdefend.rev210226.lswdefend.business.defend.policies.WhiteList> getWhiteList() {
        return fWhiteList;
    }

    public DefendPolicies build() {
        return new Impl(this);
    }

    private static final class Impl implements DefendPolicies {
        private final java.lang.String fId;
        private final java.lang.String fName;
        private final org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase fOperation;
        private final java.util.List<org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswdefend.rev210226.lswdefend.business.defend.policies.WhiteList> fWhiteList;

        Impl(DefendPoliciesBuilder builder) {
            this.fId = builder.fId;
            this.fName = builder.fName;
            this.fOperation = builder.fOperation;
            this.fWhiteList = builder.fWhiteList;
        }

        @Override
        public Class<DefendPolicies> implementedInterface() {
            return DefendPolicies.class;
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
        public org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase getOperation() {
            return fOperation;
        }

        @Override
        public java.util.List<org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswdefend.rev210226.lswdefend.business.defend.policies.WhiteList> getWhiteList() {
            return fWhiteList;
        }

        @Override
        public boolean equals(Object other) {
            // Only another stub Impl can compare equal here, whereas the generated binding accepts
            // any object implementing DefendPolicies.
            return other instanceof Impl && java.util.Arrays.deepEquals(values(), ((Impl) other).values());
        }

        @Override
        public int hashCode() {
            return java.util.Arrays.deepHashCode(values());
        }

        private Object[] values() {
            return new Object[] {fId, fName, fOperation, fWhiteList};
        }

        @Override
        public String toString() {
            // Values are printed by position rather than labelled with field names as the
            // generated binding does.
            return "DefendPolicies" + java.util.Arrays.deepToString(values());
        }
    }
}
