// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.adapter.netaccessospf.rev170104.routing_interfaces.routing.routing.instance.routing.protocols.routing.protocol.ospfadapter;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;

/**
 * Builds immutable Instance values from an operation and process id; unlike the generated binding
 * builder, it has no augmentation support.
 */
public class InstanceBuilder {
    private OperationBase fOperation;

    private Integer fProcessId;

    public InstanceBuilder() {
    }

    public InstanceBuilder(Instance base) {
        this.fOperation = base.getOperation();
        this.fProcessId = base.getProcessId();
    }

    public InstanceBuilder setOperation(OperationBase value) {
        this.fOperation = value;
        return this;
    }

    public InstanceBuilder setProcessId(Integer value) {
        this.fProcessId = value;
        return this;
    }

    public OperationBase getOperation() {
        return fOperation;
    }

    public Integer getProcessId() {
        return fProcessId;
    }

    public Instance build() {
        return new Impl(this);
    }

    private static final class Impl implements Instance {
        private final OperationBase fOperation;

        private final Integer fProcessId;

        Impl(InstanceBuilder builder) {
            this.fOperation = builder.fOperation;
            this.fProcessId = builder.fProcessId;
        }

        @Override
        public Class<Instance> implementedInterface() {
            return Instance.class;
        }

        @Override
        public OperationBase getOperation() {
            return fOperation;
        }

        @Override
        public Integer getProcessId() {
            return fProcessId;
        }

        @Override
        public boolean equals(Object other) {
            // Matches only another Impl from this builder, whereas the generated binding also
            // accepts other Instance implementations.
            return other instanceof Impl && java.util.Arrays.deepEquals(values(), ((Impl) other).values());
        }

        @Override
        public int hashCode() {
            return java.util.Arrays.deepHashCode(values());
        }

        private Object[] values() {
            return new Object[] {fOperation, fProcessId};
        }

        @Override
        public String toString() {
            return "Instance" + java.util.Arrays.deepToString(values());
        }
    }
}
