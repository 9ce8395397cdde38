// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.flowqueueprofile.rev191121.flow.queue.profile.business.flow.queue.profiles.flow.queue.profile;


public class QosQueueParaBuilder {
    private Long fShapingValue;

    public QosQueueParaBuilder() {
    }

    public QosQueueParaBuilder(QosQueuePara base) {
        this.fShapingValue = base.getShapingValue();
    }

    public QosQueueParaBuilder setShapingValue(Long value) {
        this.fShapingValue = value;
        return this;
    }

    public Long getShapingValue() {
        return fShapingValue;
    }

    public QosQueuePara build() {
        return new Impl(this);
    }

    private static final class Impl implements QosQueuePara {
        private final Long fShapingValue;

        Impl(QosQueueParaBuilder builder) {
            this.fShapingValue = builder.fShapingValue;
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
        public boolean equals(Object other) {
            return other instanceof Impl && java.util.Arrays.deepEquals(values(), ((Impl) other).values());
        }

        @Override
        public int hashCode() {
            return java.util.Arrays.deepHashCode(values());
        }

        private Object[] values() {
            return new Object[] {fShapingValue};
        }

        @Override
        public String toString() {
            return "QosQueuePara" + java.util.Arrays.deepToString(values());
        }
    }
}
