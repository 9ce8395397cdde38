// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswstp.rev170905.lswstp;

/**
 * Collects six values through chained setters or by copying an existing instance, and build()
 * hands them to an Impl that keeps the same list references. Unlike the generated OpenDaylight
 * builders, this stub carries no augmentations and checks no values in its setters.
 */
public class RegionBuilder {
    private org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase fOperation;
    private java.util.List<org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswstp.rev170905.lswstp.region.RegionDevice> fRegionDevice;
    private java.lang.String fRegionId;
    private java.util.List<org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswstp.rev170905.lswstp.region.RegionInstance> fRegionInstance;
    private java.lang.String fRegionName;
    private java.lang.Long fRevisionLevel;

    public RegionBuilder() {
    }

    public RegionBuilder(Region base) {
        this.fOperation = base.getOperation();
        this.fRegionDevice = base.getRegionDevice();
        this.fRegionId = base.getRegionId();
        this.fRegionInstance = base.getRegionInstance();
        this.fRegionName = base.getRegionName();
        this.fRevisionLevel = base.getRevisionLevel();
    }

    public RegionBuilder setOperation(org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase value) {
        this.fOperation = value;
        return this;
    }

    public org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase getOperation() {
        return fOperation;
    }

    public RegionBuilder setRegionDevice(java.util.List<org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswstp.rev170905.lswstp.region.RegionDevice> value) {
        this.fRegionDevice = value;
        return this;
    }

    public java.util.List<org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswstp.rev170905.lswstp.region.RegionDevice> getRegionDevice() {
        return fRegionDevice;
    }

    public RegionBuilder setRegionId(java.lang.String value) {
        this.fRegionId = value;
        return this;
    }

    public java.lang.String getRegionId() {
        return fRegionId;
    }

    public RegionBuilder setRegionInstance(java.util.List<org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswstp.rev170905.lswstp.region.RegionInstance> value) {
        this.fRegionInstance = value;
        return this;
    }

    public java.util.List<org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswstp.rev170905.lswstp.region.RegionInstance> getRegionInstance() {
        return fRegionInstance;
    }

    public RegionBuilder setRegionName(java.lang.String value) {
        this.fRegionName = value;
        return this;
    }

    public java.lang.String getRegionName() {
        return fRegionName;
    }

    public RegionBuilder setRevisionLevel(java.lang.Long value) {
        this.fRevisionLevel = value;
        return this;
    }

    public java.lang.Long getRevisionLevel() {
        return fRevisionLevel;
    }

    public Region build() {
        return new Impl(this);
    }

    private static final class Impl implements Region {
        private final org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase fOperation;
        private final java.util.List<org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswstp.rev170905.lswstp.region.RegionDevice> fRegionDevice;
        private final java.lang.String fRegionId;
        private final java.util.List<org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswstp.rev170905.lswstp.region.RegionInstance> fRegionInstance;
        private final java.lang.String fRegionName;
        private final java.lang.Long fRevisionLevel;

        Impl(RegionBuilder builder) {
            this.fOperation = builder.fOperation;
            this.fRegionDevice = builder.fRegionDevice;
            this.fRegionId = builder.fRegionId;
            this.fRegionInstance = builder.fRegionInstance;
            this.fRegionName = builder.fRegionName;
            this.fRevisionLevel = builder.fRevisionLevel;
        }

        @Override
        public Class<Region> implementedInterface() {
            return Region.class;
        }

        @Override
        public org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase getOperation() {
            return fOperation;
        }

        @Override
        public java.util.List<org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswstp.rev170905.lswstp.region.RegionDevice> getRegionDevice() {
            return fRegionDevice;
        }

        @Override
        public java.lang.String getRegionId() {
            return fRegionId;
        }

        @Override
        public java.util.List<org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswstp.rev170905.lswstp.region.RegionInstance> getRegionInstance() {
            return fRegionInstance;
        }

        @Override
        public java.lang.String getRegionName() {
            return fRegionName;
        }

        @Override
        public java.lang.Long getRevisionLevel() {
            return fRevisionLevel;
        }

        @Override
        public boolean equals(Object other) {
            // Only this stub's Impl can compare equal here, whereas generated classes accept any
            // object that implements the same binding interface and has equal values.
            return other instanceof Impl && java.util.Arrays.deepEquals(values(), ((Impl) other).values());
        }

        @Override
        public int hashCode() {
            return java.util.Arrays.deepHashCode(values());
        }

        private Object[] values() {
            return new Object[] {fOperation, fRegionDevice, fRegionId, fRegionInstance, fRegionName, fRevisionLevel};
        }

        @Override
        public String toString() {
            return "Region" + java.util.Arrays.deepToString(values());
        }
    }
}
