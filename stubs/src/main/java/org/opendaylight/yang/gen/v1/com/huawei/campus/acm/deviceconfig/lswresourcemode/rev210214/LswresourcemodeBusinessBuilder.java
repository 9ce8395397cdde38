// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswresourcemode.rev210214;

public class LswresourcemodeBusinessBuilder {
    private org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswresourcemode.rev210214.LswresourcemodeBusiness.Lswresourcemode fLswresourcemode;
    private java.util.List<org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswresourcemode.rev210214.lswresourcemode.business.LswresourcemodeDevice> fLswresourcemodeDevice;

    public LswresourcemodeBusinessBuilder() {
    }

    public LswresourcemodeBusinessBuilder(LswresourcemodeBusiness base) {
        this.fLswresourcemode = base.getLswresourcemode();
        this.fLswresourcemodeDevice = base.getLswresourcemodeDevice();
    }

    public LswresourcemodeBusinessBuilder setLswresourcemode(org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswresourcemode.rev210214.LswresourcemodeBusiness.Lswresourcemode value) {
        this.fLswresourcemode = value;
        return this;
    }

    public org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswresourcemode.rev210214.LswresourcemodeBusiness.Lswresourcemode getLswresourcemode() {
        return fLswresourcemode;
    }

    public LswresourcemodeBusinessBuilder setLswresourcemodeDevice(java.util.List<org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswresourcemode.rev210214.lswresourcemode.business.LswresourcemodeDevice> value) {
        this.fLswresourcemodeDevice = value;
        return this;
    }

    public java.util.List<org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswresourcemode.rev210214.lswresourcemode.business.LswresourcemodeDevice> getLswresourcemodeDevice() {
        return fLswresourcemodeDevice;
    }

    public LswresourcemodeBusiness build() {
        return new Impl(this);
    }

    private static final class Impl implements LswresourcemodeBusiness {
        private final org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswresourcemode.rev210214.LswresourcemodeBusiness.Lswresourcemode fLswresourcemode;
        private final java.util.List<org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswresourcemode.rev210214.lswresourcemode.business.LswresourcemodeDevice> fLswresourcemodeDevice;

        Impl(LswresourcemodeBusinessBuilder builder) {
            this.fLswresourcemode = builder.fLswresourcemode;
            this.fLswresourcemodeDevice = builder.fLswresourcemodeDevice;
        }

        @Override
        public Class<LswresourcemodeBusiness> implementedInterface() {
            return LswresourcemodeBusiness.class;
        }

        @Override
        public org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswresourcemode.rev210214.LswresourcemodeBusiness.Lswresourcemode getLswresourcemode() {
            return fLswresourcemode;
        }

        @Override
        public java.util.List<org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswresourcemode.rev210214.lswresourcemode.business.LswresourcemodeDevice> getLswresourcemodeDevice() {
            return fLswresourcemodeDevice;
        }

        /**
         * In this stub, equals matches only another Impl made by this builder, comparing both
         * fields by value, unlike the generated binding, which accepts any DataObject whose
         * implementedInterface() is LswresourcemodeBusiness and also compares augmentations.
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
            return new Object[] {fLswresourcemode, fLswresourcemodeDevice};
        }

        /**
         * This stub prints the two values by position in square brackets, nulls included, unlike
         * the generated binding, which names each non-null field inside braces.
         */
        @Override
        public String toString() {
            return "LswresourcemodeBusiness" + java.util.Arrays.deepToString(values());
        }
    }
}
