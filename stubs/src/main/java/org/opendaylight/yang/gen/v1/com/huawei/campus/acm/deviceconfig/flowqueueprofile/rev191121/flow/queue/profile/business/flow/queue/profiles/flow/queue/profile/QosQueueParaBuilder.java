// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.flowqueueprofile.rev191121.flow.queue.profile.business.flow.queue.profiles.flow.queue.profile;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;


public class QosQueueParaBuilder {
    private Long fShapingValue;
    private Short fQueueIndex;
    private OperationBase fOperation;

    public QosQueueParaBuilder() {
    }

    public QosQueueParaBuilder(QosQueuePara base) {
        this.fShapingValue = base.getShapingValue();
        this.fQueueIndex = base.getQueueIndex();
        this.fOperation = base.getOperation();
    }

    public QosQueueParaBuilder setShapingValue(Long value) {
        this.fShapingValue = value;
        return this;
    }

    public Long getShapingValue() {
        return fShapingValue;
    }

    public QosQueueParaBuilder setQueueIndex(Short value) {
        this.fQueueIndex = value;
        return this;
    }

    public Short getQueueIndex() {
        return fQueueIndex;
    }

    public QosQueueParaBuilder setOperation(OperationBase value) {
        this.fOperation = value;
        return this;
    }

    public OperationBase getOperation() {
        return fOperation;
    }

    public QosQueuePara build() {
        return new Impl(this);
    }

    private static final class Impl implements QosQueuePara {
        private final Long fShapingValue;
        private final Short fQueueIndex;
        private final OperationBase fOperation;

        Impl(QosQueueParaBuilder builder) {
            this.fShapingValue = builder.fShapingValue;
            this.fQueueIndex = builder.fQueueIndex;
            this.fOperation = builder.fOperation;
        }

        @Override
        public Class<QosQueuePara> implementedInterface() {
            return QosQueuePara.class;
        }

        @Override
        public Long getShapingValue() {
            return fShapingValue;
        }

        @Override
        public Short getQueueIndex() {
            return fQueueIndex;
        }

        @Override
        public OperationBase getOperation() {
            return fOperation;
        }

        @Override
        public boolean equals(Object other) {
            // Only another instance of this stub's Impl can be equal. Generated bindings instead
            // accept any object implementing the same interface and compare it getter by getter.
            return other instanceof Impl && java.util.Arrays.deepEquals(values(), ((Impl) other).values());
        }

        @Override
        public int hashCode() {
            return java.util.Arrays.deepHashCode(values());
        }

        private Object[] values() {
            return new Object[] {fShapingValue, fQueueIndex, fOperation};
        }

        @Override
        public String toString() {
            // Prints the values in field order without naming them, for example QosQueuePara[10,
            // 2, null]. Generated bindings label each value with its field name.
            return "QosQueuePara" + java.util.Arrays.deepToString(values());
        }
    }
}
