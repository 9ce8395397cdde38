// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.cloudapif.rev170406.cloudap.ifs.config.grouping.cloud.ap._interface;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;

/**
 * Holds the operation and VLAN id set through chained setters, and build() copies them into an
 * immutable ProcessVlan; unlike generated builders, it carries no augmentations.
 */
public class ProcessVlanBuilder {
    private OperationBase fProcessVlanOperation;
    private Integer fProcessVlanId;

    public ProcessVlanBuilder() {
    }

    public ProcessVlanBuilder(ProcessVlan base) {
        this.fProcessVlanOperation = base.getProcessVlanOperation();
        this.fProcessVlanId = base.getProcessVlanId();
    }

    public ProcessVlanBuilder setProcessVlanOperation(OperationBase value) {
        this.fProcessVlanOperation = value;
        return this;
    }

    public OperationBase getProcessVlanOperation() {
        return fProcessVlanOperation;
    }

    public ProcessVlanBuilder setProcessVlanId(Integer value) {
        this.fProcessVlanId = value;
        return this;
    }

    public Integer getProcessVlanId() {
        return fProcessVlanId;
    }

    public ProcessVlan build() {
        return new Impl(this);
    }

    private static final class Impl implements ProcessVlan {
        private final OperationBase fProcessVlanOperation;
        private final Integer fProcessVlanId;

        Impl(ProcessVlanBuilder builder) {
            this.fProcessVlanOperation = builder.fProcessVlanOperation;
            this.fProcessVlanId = builder.fProcessVlanId;
        }

        @Override
        public Class<ProcessVlan> implementedInterface() {
            return ProcessVlan.class;
        }

        @Override
        public OperationBase getProcessVlanOperation() {
            return fProcessVlanOperation;
        }

        @Override
        public Integer getProcessVlanId() {
            return fProcessVlanId;
        }

        /**
         * Matches only this stub's own Impl, whereas generated classes accept any ProcessVlan with
         * equal values.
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
            return new Object[] {fProcessVlanOperation, fProcessVlanId};
        }

        @Override
        public String toString() {
            return "ProcessVlan" + java.util.Arrays.deepToString(values());
        }
    }
}
