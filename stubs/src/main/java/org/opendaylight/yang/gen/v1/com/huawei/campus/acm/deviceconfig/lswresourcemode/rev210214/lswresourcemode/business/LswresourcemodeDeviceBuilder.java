// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswresourcemode.rev210214.lswresourcemode.business;

public class LswresourcemodeDeviceBuilder {
    private java.lang.String fDeviceId;
    private org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase fOperation;
    private org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswresourcemode.rev210214.lswresourcemode.business.LswresourcemodeDevice.Resourcemode fResourcemode;
    private java.lang.String fSlot;

    public LswresourcemodeDeviceBuilder() {
    }

    public LswresourcemodeDeviceBuilder(LswresourcemodeDevice base) {
        this.fDeviceId = base.getDeviceId();
        this.fOperation = base.getOperation();
        this.fResourcemode = base.getResourcemode();
        this.fSlot = base.getSlot();
    }

    public LswresourcemodeDeviceBuilder setDeviceId(java.lang.String value) {
        this.fDeviceId = value;
        return this;
    }

    public java.lang.String getDeviceId() {
        return fDeviceId;
    }

    public LswresourcemodeDeviceBuilder setOperation(org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase value) {
        this.fOperation = value;
        return this;
    }

    public org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase getOperation() {
        return fOperation;
    }

    public LswresourcemodeDeviceBuilder setResourcemode(org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswresourcemode.rev210214.lswresourcemode.business.LswresourcemodeDevice.Resourcemode value) {
        this.fResourcemode = value;
        return this;
    }

    public org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswresourcemode.rev210214.lswresourcemode.business.LswresourcemodeDevice.Resourcemode getResourcemode() {
        return fResourcemode;
    }

    public LswresourcemodeDeviceBuilder setSlot(java.lang.String value) {
        this.fSlot = value;
        return this;
    }

    public java.lang.String getSlot() {
        return fSlot;
    }

    public LswresourcemodeDevice build() {
        return new Impl(this);
    }

    private static final class Impl implements LswresourcemodeDevice {
        private final java.lang.String fDeviceId;
        private final org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase fOperation;
        private final org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswresourcemode.rev210214.lswresourcemode.business.LswresourcemodeDevice.Resourcemode fResourcemode;
        private final java.lang.String fSlot;

        Impl(LswresourcemodeDeviceBuilder builder) {
            this.fDeviceId = builder.fDeviceId;
            this.fOperation = builder.fOperation;
            this.fResourcemode = builder.fResourcemode;
            this.fSlot = builder.fSlot;
        }

        @Override
        public Class<LswresourcemodeDevice> implementedInterface() {
            return LswresourcemodeDevice.class;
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
        public org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswresourcemode.rev210214.lswresourcemode.business.LswresourcemodeDevice.Resourcemode getResourcemode() {
            return fResourcemode;
        }

        @Override
        public java.lang.String getSlot() {
            return fSlot;
        }

        /**
         * In this stub, equals matches only another Impl made by this builder, comparing the four
         * fields by value in order, unlike the generated binding, which accepts any DataObject
         * whose implementedInterface() is LswresourcemodeDevice and also compares augmentations.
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
            return new Object[] {fDeviceId, fOperation, fResourcemode, fSlot};
        }

        /**
         * This stub prints the four values by position in square brackets, nulls included, unlike
         * the generated binding, which names each non-null field inside braces, for example
         * "LswresourcemodeDevice{slot=...}".
         */
        @Override
        public String toString() {
            return "LswresourcemodeDevice" + java.util.Arrays.deepToString(values());
        }
    }
}
