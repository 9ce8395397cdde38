// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.sshfirstenable.rev180503;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;

public class SshfirstenableBusinessBuilder {
    private Boolean fFirstTimeEnable;
    private OperationBase fOperation;

    public SshfirstenableBusinessBuilder() {
    }

    public SshfirstenableBusinessBuilder(SshfirstenableBusiness base) {
        this.fFirstTimeEnable = base.isFirstTimeEnable();
        this.fOperation = base.getOperation();
    }

    public SshfirstenableBusinessBuilder setFirstTimeEnable(Boolean value) {
        this.fFirstTimeEnable = value;
        return this;
    }

    public Boolean isFirstTimeEnable() {
        return fFirstTimeEnable;
    }

    public SshfirstenableBusinessBuilder setOperation(OperationBase value) {
        this.fOperation = value;
        return this;
    }

    public OperationBase getOperation() {
        return fOperation;
    }

    public SshfirstenableBusiness build() {
        return new Impl(this);
    }

    private static final class Impl implements SshfirstenableBusiness {
        private final Boolean fFirstTimeEnable;
        private final OperationBase fOperation;

        Impl(SshfirstenableBusinessBuilder builder) {
            this.fFirstTimeEnable = builder.fFirstTimeEnable;
            this.fOperation = builder.fOperation;
        }

        @Override
        public Class<SshfirstenableBusiness> implementedInterface() {
            return SshfirstenableBusiness.class;
        }

        @Override
        public Boolean isFirstTimeEnable() {
            return fFirstTimeEnable;
        }

        @Override
        public OperationBase getOperation() {
            return fOperation;
        }

        @Override
        public boolean equals(Object other) {
            // Only another Impl from this builder can be equal here, unlike generated bindings,
            // which compare any DataObject implementing SshfirstenableBusiness field by field.
            return other instanceof Impl && java.util.Arrays.deepEquals(values(), ((Impl) other).values());
        }

        @Override
        public int hashCode() {
            return java.util.Arrays.deepHashCode(values());
        }

        private Object[] values() {
            return new Object[] {fFirstTimeEnable, fOperation};
        }

        @Override
        public String toString() {
            // Prints both values by position without names, while generated bindings print each
            // field by name inside braces.
            return "SshfirstenableBusiness" + java.util.Arrays.deepToString(values());
        }
    }
}
