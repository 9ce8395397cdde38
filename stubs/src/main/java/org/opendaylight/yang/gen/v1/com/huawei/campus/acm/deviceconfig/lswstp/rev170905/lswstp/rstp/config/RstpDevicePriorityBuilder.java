// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswstp.rev170905.lswstp.rstp.config;

/**
 * Holds a device ID, an operation and a priority from chained setters until build() freezes them
 * into an RstpDevicePriority.
 */
public class RstpDevicePriorityBuilder {
    private java.lang.String fDeviceId;
    private org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase fOperation;
    private java.lang.Integer fPriority;

    public RstpDevicePriorityBuilder() {
    }

    public RstpDevicePriorityBuilder(RstpDevicePriority base) {
        this.fDeviceId = base.getDeviceId();
        this.fOperation = base.getOperation();
        this.fPriority = base.getPriority();
    }

    public RstpDevicePriorityBuilder setDeviceId(java.lang.String value) {
        this.fDeviceId = value;
        return this;
    }

    public java.lang.String getDeviceId() {
        return fDeviceId;
    }

    public RstpDevicePriorityBuilder setOperation(org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase value) {
        this.fOperation = value;
        return this;
    }

    public org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase getOperation() {
        return fOperation;
    }

    public RstpDevicePriorityBuilder setPriority(java.lang.Integer value) {
        this.fPriority = value;
        return this;
    }

    public java.lang.Integer getPriority() {
        return fPriority;
    }

    public RstpDevicePriority build() {
        return new Impl(this);
    }

    private static final class Impl implements RstpDevicePriority {
        private final java.lang.String fDeviceId;
        private final org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase fOperation;
        private final java.lang.Integer fPriority;

        Impl(RstpDevicePriorityBuilder builder) {
            this.fDeviceId = builder.fDeviceId;
            this.fOperation = builder.fOperation;
            this.fPriority = builder.fPriority;
        }

        @Override
        public Class<RstpDevicePriority> implementedInterface() {
            return RstpDevicePriority.class;
        }

        @Override
        public java.lang.String getDeviceId() {
            return fDeviceId;
        }

        @Override
        public org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase getOperation() {
            return fOperation;
        }

        @Override
        public java.lang.Integer getPriority() {
            return fPriority;
        }

        /**
         * Only instances built here can match, whereas generated bindings compare with any
         * DataObject implementing RstpDevicePriority.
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
            return new Object[] {fDeviceId, fOperation, fPriority};
        }

        /**
         * Prints bare values, such as RstpDevicePriority[d1, null, 4096], while generated bindings
         * label each field by name.
         */
        @Override
        public String toString() {
            return "RstpDevicePriority" + java.util.Arrays.deepToString(values());
        }
    }
}
