// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswstp.rev170905.lswstp.region;

/**
 * Holds a device ID from chained setters until build() freezes it into a RegionDevice.
 */
public class RegionDeviceBuilder {
    private java.lang.String fDeviceId;

    public RegionDeviceBuilder() {
    }

    public RegionDeviceBuilder(RegionDevice base) {
        this.fDeviceId = base.getDeviceId();
    }

    public RegionDeviceBuilder setDeviceId(java.lang.String value) {
        this.fDeviceId = value;
        return this;
    }

    public java.lang.String getDeviceId() {
        return fDeviceId;
    }

    public RegionDevice build() {
        return new Impl(this);
    }

    private static final class Impl implements RegionDevice {
        private final java.lang.String fDeviceId;

        Impl(RegionDeviceBuilder builder) {
            this.fDeviceId = builder.fDeviceId;
        }

        @Override
        public Class<RegionDevice> implementedInterface() {
            return RegionDevice.class;
        }

        @Override
        public java.lang.String getDeviceId() {
            return fDeviceId;
        }

        /**
         * Only instances built here can match, whereas generated bindings compare with any
         * DataObject implementing RegionDevice.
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
            return new Object[] {fDeviceId};
        }

        @Override
        public String toString() {
            return "RegionDevice" + java.util.Arrays.deepToString(values());
        }
    }
}
