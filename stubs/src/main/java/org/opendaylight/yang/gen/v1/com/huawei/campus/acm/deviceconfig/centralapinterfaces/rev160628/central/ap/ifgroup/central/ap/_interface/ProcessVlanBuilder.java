// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.centralapinterfaces.rev160628.central.ap.ifgroup.central.ap._interface;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;

public class ProcessVlanBuilder {
    private Integer fProcessVlanId;
    private OperationBase fProcessVlanOperation;

    public ProcessVlanBuilder() {
    }

    public ProcessVlanBuilder(ProcessVlan base) {
        this.fProcessVlanId = base.getProcessVlanId();
        this.fProcessVlanOperation = base.getProcessVlanOperation();
    }

    public ProcessVlanBuilder setProcessVlanId(Integer value) {
        this.fProcessVlanId = value;
        return this;
    }

    public Integer getProcessVlanId() {
        return fProcessVlanId;
    }

    public ProcessVlanBuilder setProcessVlanOperation(OperationBase value) {
        this.fProcessVlanOperation = value;
        return this;
    }

    public OperationBase getProcessVlanOperation() {
        return fProcessVlanOperation;
    }

    public ProcessVlan build() {
        return new Impl(this);
    }

    private static final class Impl implements ProcessVlan {
        private final Integer fProcessVlanId;
        private final OperationBase fProcessVlanOperation;

        Impl(ProcessVlanBuilder builder) {
            this.fProcessVlanId = builder.fProcessVlanId;
            this.fProcessVlanOperation = builder.fProcessVlanOperation;
        }

        @Override
        public Class<ProcessVlan> implementedInterface() {
            return ProcessVlan.class;
        }

        @Override
        public Integer getProcessVlanId() {
            return fProcessVlanId;
        }

        @Override
        public OperationBase getProcessVlanOperation() {
            return fProcessVlanOperation;
        }

        @Override
        public boolean equals(Object other) {
            // Equal only to another Impl from this builder with the same values, unlike the
            // generated OpenDaylight class, which accepts any DataObject whose
            // implementedInterface() is ProcessVlan and whose getters match.
            return other instanceof Impl && java.util.Arrays.deepEquals(values(), ((Impl) other).values());
        }

        @Override
        public int hashCode() {
            return java.util.Arrays.deepHashCode(values());
        }

        private Object[] values() {
            return new Object[] {fProcessVlanId, fProcessVlanOperation};
        }

        @Override
        public String toString() {
            return "ProcessVlan" + java.util.Arrays.deepToString(values());
        }
    }
}
