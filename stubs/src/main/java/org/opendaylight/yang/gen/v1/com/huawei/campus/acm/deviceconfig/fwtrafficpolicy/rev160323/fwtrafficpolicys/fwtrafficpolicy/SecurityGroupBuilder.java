// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwtrafficpolicy.rev160323.fwtrafficpolicys.fwtrafficpolicy;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;


/**
 * Builds immutable SecurityGroup values from a user-group name and an operation. Unlike the
 * generated builder, this stub carries no augmentations.
 */
public class SecurityGroupBuilder {
    private String fUsergroupName;
    private OperationBase fOperation;

    public SecurityGroupBuilder() {
    }

    public SecurityGroupBuilder(SecurityGroup base) {
        this.fUsergroupName = base.getUsergroupName();
        this.fOperation = base.getOperation();
    }

    public SecurityGroupBuilder setUsergroupName(String value) {
        this.fUsergroupName = value;
        return this;
    }

    public String getUsergroupName() {
        return fUsergroupName;
    }

    public SecurityGroupBuilder setOperation(OperationBase value) {
        this.fOperation = value;
        return this;
    }

    public OperationBase getOperation() {
        return fOperation;
    }

    public SecurityGroup build() {
        return new Impl(this);
    }

    private static final class Impl implements SecurityGroup {
        private final String fUsergroupName;
        private final OperationBase fOperation;

        Impl(SecurityGroupBuilder builder) {
            this.fUsergroupName = builder.fUsergroupName;
            this.fOperation = builder.fOperation;
        }

        @Override
        public Class<SecurityGroup> implementedInterface() {
            return SecurityGroup.class;
        }

        @Override
        public String getUsergroupName() {
            return fUsergroupName;
        }

        @Override
        public OperationBase getOperation() {
            return fOperation;
        }

        @Override
        public boolean equals(Object other) {
            // Only another stub Impl can be equal here, unlike generated code, which compares any
            // DataObject with the same implemented interface.
            return other instanceof Impl && java.util.Arrays.deepEquals(values(), ((Impl) other).values());
        }

        @Override
        public int hashCode() {
            return java.util.Arrays.deepHashCode(values());
        }

        private Object[] values() {
            return new Object[] {fUsergroupName, fOperation};
        }

        @Override
        public String toString() {
            return "SecurityGroup" + java.util.Arrays.deepToString(values());
        }
    }
}
