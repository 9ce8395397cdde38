// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswsacl.rev190226.lswsacl.business;

import java.util.List;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswsacl.rev190226.lswsacl.lists.SaclRule;

public class LswaclListBuilder {
    private String fAclId;
    private String fAclNumber;
    private String fBusinessId;
    private String fName;
    private List<SaclRule> fSaclRule;
    private OperationBase fOperation;
    private OperationBase fAclOperation;

    public LswaclListBuilder() {
    }

    public LswaclListBuilder(LswaclList base) {
        this.fAclId = base.getAclId();
        this.fAclNumber = base.getAclNumber();
        this.fBusinessId = base.getBusinessId();
        this.fName = base.getName();
        this.fSaclRule = base.getSaclRule();
        this.fOperation = base.getOperation();
        this.fAclOperation = base.getAclOperation();
    }

    public LswaclListBuilder setAclId(String value) {
        this.fAclId = value;
        return this;
    }

    public String getAclId() {
        return fAclId;
    }

    public LswaclListBuilder setAclNumber(String value) {
        this.fAclNumber = value;
        return this;
    }

    public String getAclNumber() {
        return fAclNumber;
    }

    public LswaclListBuilder setBusinessId(String value) {
        this.fBusinessId = value;
        return this;
    }

    public String getBusinessId() {
        return fBusinessId;
    }

    public LswaclListBuilder setName(String value) {
        this.fName = value;
        return this;
    }

    public String getName() {
        return fName;
    }

    public LswaclListBuilder setSaclRule(List<SaclRule> value) {
        this.fSaclRule = value;
        return this;
    }

    public List<SaclRule> getSaclRule() {
        return fSaclRule;
    }

    public LswaclListBuilder setOperation(OperationBase value) {
        this.fOperation = value;
        return this;
    }

    public OperationBase getOperation() {
        return fOperation;
    }

    public LswaclListBuilder setAclOperation(OperationBase value) {
        this.fAclOperation = value;
        return this;
    }

    public OperationBase getAclOperation() {
        return fAclOperation;
    }

    public LswaclList build() {
        return new Impl(this);
    }

    private static final class Impl implements LswaclList {
        private final String fAclId;
        private final String fAclNumber;
        private final String fBusinessId;
        private final String fName;
        private final List<SaclRule> fSaclRule;
        private final OperationBase fOperation;
        private final OperationBase fAclOperation;

        Impl(LswaclListBuilder builder) {
            this.fAclId = builder.fAclId;
            this.fAclNumber = builder.fAclNumber;
            this.fBusinessId = builder.fBusinessId;
            this.fName = builder.fName;
            this.fSaclRule = builder.fSaclRule;
            this.fOperation = builder.fOperation;
            this.fAclOperation = builder.fAclOperation;
        }

        @Override
        public Class<LswaclList> implementedInterface() {
            return LswaclList.class;
        }

        @Override
        public String getAclId() {
            return fAclId;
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
        public String getName() {
            return fName;
        }

        @Override
        public List<SaclRule> getSaclRule() {
            return fSaclRule;
        }

        @Override
        public OperationBase getOperation() {
            return fOperation;
        }

        @Override
        public OperationBase getAclOperation() {
            return fAclOperation;
        }

        /**
         * In this stub, equals matches only another Impl made by this builder, comparing the seven
         * fields by value in order, unlike the generated binding, which accepts any DataObject
         * whose implementedInterface() is LswaclList and also compares augmentations.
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
            return new Object[] {fAclId, fAclNumber, fBusinessId, fName, fSaclRule, fOperation, fAclOperation};
        }

        /**
         * This stub prints the seven values by position in square brackets, nulls included, unlike
         * the generated binding, which names each non-null field inside braces.
         */
        @Override
        public String toString() {
            return "LswaclList" + java.util.Arrays.deepToString(values());
        }
    }
}
