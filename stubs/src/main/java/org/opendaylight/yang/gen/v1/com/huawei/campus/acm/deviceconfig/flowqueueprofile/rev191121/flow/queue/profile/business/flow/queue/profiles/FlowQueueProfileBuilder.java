// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.flowqueueprofile.rev191121.flow.queue.profile.business.flow.queue.profiles;

import java.util.List;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.flowqueueprofile.rev191121.flow.queue.profile.business.flow.queue.profiles.flow.queue.profile.QosQueuePara;

/**
 * build() copies the flow queue id, name, operation and QosQueuePara list reference into an
 * immutable Impl that equals only another Impl, whereas generated OpenDaylight bindings accept any
 * object with the same implemented interface.
 */
public class FlowQueueProfileBuilder {
    private String fFlowQueueId;
    private String fName;
    private org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase fOperation;
    private List<QosQueuePara> fQosQueuePara;

    public FlowQueueProfileBuilder() {
    }

    /**
     * Copies only the four values; the generated OpenDaylight copy constructor also carries over
     * the base object's augmentations.
     */
    public FlowQueueProfileBuilder(FlowQueueProfile base) {
        this.fFlowQueueId = base.getFlowQueueId();
        this.fName = base.getName();
        this.fOperation = base.getOperation();
        this.fQosQueuePara = base.getQosQueuePara();
    }

    public FlowQueueProfileBuilder setFlowQueueId(String value) {
        this.fFlowQueueId = value;
        return this;
    }

    public String getFlowQueueId() {
        return fFlowQueueId;
    }

    public FlowQueueProfileBuilder setName(String value) {
        this.fName = value;
        return this;
    }

    public String getName() {
        return fName;
    }

    public FlowQueueProfileBuilder setOperation(org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase value) {
        this.fOperation = value;
        return this;
    }

    public org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase getOperation() {
        return fOperation;
    }

    public FlowQueueProfileBuilder setQosQueuePara(List<QosQueuePara> value) {
        this.fQosQueuePara = value;
        return this;
    }

    public List<QosQueuePara> getQosQueuePara() {
        return fQosQueuePara;
    }

    public FlowQueueProfile build() {
        return new Impl(this);
    }

    private static final class Impl implements FlowQueueProfile {
        private final String fFlowQueueId;
        private final String fName;
        private final org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase fOperation;
        private final List<QosQueuePara> fQosQueuePara;

        Impl(FlowQueueProfileBuilder builder) {
            this.fFlowQueueId = builder.fFlowQueueId;
            this.fName = builder.fName;
            this.fOperation = builder.fOperation;
            this.fQosQueuePara = builder.fQosQueuePara;
        }

        @Override
        public Class<FlowQueueProfile> implementedInterface() {
            return FlowQueueProfile.class;
        }

        @Override
        public String getFlowQueueId() {
            return fFlowQueueId;
        }

        @Override
        public String getName() {
            return fName;
        }

        @Override
        public org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase getOperation() {
            return fOperation;
        }

        @Override
        public List<QosQueuePara> getQosQueuePara() {
            return fQosQueuePara;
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
            return new Object[] {fFlowQueueId, fName, fOperation, fQosQueuePara};
        }

        @Override
        public String toString() {
            // Prints the values without field names, while generated bindings label each one.
            return "FlowQueueProfile" + java.util.Arrays.deepToString(values());
        }
    }
}
