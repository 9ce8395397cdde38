// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswinterfaces.rev160620.lsw.interfaces.business.lsw._interface;

public class StickyMacBuilder {
    private java.lang.String fMacAddress;
    private org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase fOperation;
    private java.lang.Integer fStickyVlan;

    public StickyMacBuilder() {
    }

    public StickyMacBuilder(StickyMac base) {
        this.fMacAddress = base.getMacAddress();
        this.fOperation = base.getOperation();
        this.fStickyVlan = base.getStickyVlan();
    }

    public StickyMacBuilder setMacAddress(java.lang.String value) {
        this.fMacAddress = value;
        return this;
    }

    public java.lang.String getMacAddress() {
        return fMacAddress;
    }

    public StickyMacBuilder setOperation(org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase value) {
        this.fOperation = value;
        return this;
    }

    public org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase getOperation() {
        return fOperation;
    }

    public StickyMacBuilder setStickyVlan(java.lang.Integer value) {
        this.fStickyVlan = value;
        return this;
    }

    public java.lang.Integer getStickyVlan() {
        return fStickyVlan;
    }

    public StickyMac build() {
        return new Impl(this);
    }

    private static final class Impl implements StickyMac {
        private final java.lang.String fMacAddress;
        private final org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase fOperation;
        private final java.lang.Integer fStickyVlan;

        Impl(StickyMacBuilder builder) {
            this.fMacAddress = builder.fMacAddress;
            this.fOperation = builder.fOperation;
            this.fStickyVlan = builder.fStickyVlan;
        }

        @Override
        public Class<StickyMac> implementedInterface() {
            return StickyMac.class;
        }

        @Override
        public java.lang.String getMacAddress() {
            return fMacAddress;
        }

        @Override
        public org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase getOperation() {
            return fOperation;
        }

        @Override
        public java.lang.Integer getStickyVlan() {
            return fStickyVlan;
        }

        @Override
        public boolean equals(Object other) {
            // Only another Impl made by this builder can compare equal here, while generated
            // binding classes accept any object whose implemented interface and field values
            // match.
            return other instanceof Impl && java.util.Arrays.deepEquals(values(), ((Impl) other).values());
        }

        @Override
        public int hashCode() {
            return java.util.Arrays.deepHashCode(values());
        }

        private Object[] values() {
            return new Object[] {fMacAddress, fOperation, fStickyVlan};
        }

        @Override
        public String toString() {
            return "StickyMac" + java.util.Arrays.deepToString(values());
        }
    }
}
