// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswstp.rev170905.lswstp.region;

/**
 * Holds a priority list, an instance ID and a VLAN mapping from chained setters until build()
 * freezes them into a RegionInstance.
 */
public class RegionInstanceBuilder {
    private java.util.List<org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswstp.rev170905.lswstp.region.region.instance.DevicePriority> fDevicePriority;
    private java.lang.Integer fInstanceId;
    private java.lang.String fMapVlan;

    public RegionInstanceBuilder() {
    }

    public RegionInstanceBuilder(RegionInstance base) {
        this.fDevicePriority = base.getDevicePriority();
        this.fInstanceId = base.getInstanceId();
        this.fMapVlan = base.getMapVlan();
    }

    public RegionInstanceBuilder setDevicePriority(java.util.List<org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswstp.rev170905.lswstp.region.region.instance.DevicePriority> value) {
        this.fDevicePriority = value;
        return this;
    }

    public java.util.List<org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswstp.rev170905.lswstp.region.region.instance.DevicePriority> getDevicePriority() {
        return fDevicePriority;
    }

    public RegionInstanceBuilder setInstanceId(java.lang.Integer value) {
        this.fInstanceId = value;
        return this;
    }

    public java.lang.Integer getInstanceId() {
        return fInstanceId;
    }

    public RegionInstanceBuilder setMapVlan(java.lang.String value) {
        this.fMapVlan = value;
        return this;
    }

    public java.lang.String getMapVlan() {
        return fMapVlan;
    }

    public RegionInstance build() {
        return new Impl(this);
    }

    private static final class Impl implements RegionInstance {
        private final java.util.List<org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswstp.rev170905.lswstp.region.region.instance.DevicePriority> fDevicePriority;
        private final java.lang.Integer fInstanceId;
        private final java.lang.String fMapVlan;

        Impl(RegionInstanceBuilder builder) {
            this.fDevicePriority = builder.fDevicePriority;
            this.fInstanceId = builder.fInstanceId;
            this.fMapVlan = builder.fMapVlan;
        }

        @Override
        public Class<RegionInstance> implementedInterface() {
            return RegionInstance.class;
        }

        @Override
        public java.util.List<org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswstp.rev170905.lswstp.region.region.instance.DevicePriority> getDevicePriority() {
            return fDevicePriority;
        }

        @Override
        public java.lang.Integer getInstanceId() {
            return fInstanceId;
        }

        @Override
        public java.lang.String getMapVlan() {
            return fMapVlan;
        }

        /**
         * Only instances built here can match, whereas generated bindings compare with any
         * DataObject implementing RegionInstance.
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
            return new Object[] {fDevicePriority, fInstanceId, fMapVlan};
        }

        /**
         * Prints bare values, such as RegionInstance[null, 1, null], while generated bindings
         * label each field by name.
         */
        @Override
        public String toString() {
            return "RegionInstance" + java.util.Arrays.deepToString(values());
        }
    }
}
