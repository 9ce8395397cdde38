// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswstp.rev170905.lswstp;

/**
 * Holds one priority list, set or copied from an instance, and build() passes that same reference
 * into Impl.
 */
public class RstpConfigBuilder {
    private java.util.List<org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswstp.rev170905.lswstp.rstp.config.RstpDevicePriority> fRstpDevicePriority;

    public RstpConfigBuilder() {
    }

    public RstpConfigBuilder(RstpConfig base) {
        this.fRstpDevicePriority = base.getRstpDevicePriority();
    }

    public RstpConfigBuilder setRstpDevicePriority(java.util.List<org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswstp.rev170905.lswstp.rstp.config.RstpDevicePriority> value) {
        this.fRstpDevicePriority = value;
        return this;
    }

    public java.util.List<org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswstp.rev170905.lswstp.rstp.config.RstpDevicePriority> getRstpDevicePriority() {
        return fRstpDevicePriority;
    }

    public RstpConfig build() {
        return new Impl(this);
    }

    private static final class Impl implements RstpConfig {
        private final java.util.List<org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswstp.rev170905.lswstp.rstp.config.RstpDevicePriority> fRstpDevicePriority;

        Impl(RstpConfigBuilder builder) {
            this.fRstpDevicePriority = builder.fRstpDevicePriority;
        }

        @Override
        public Class<RstpConfig> implementedInterface() {
            return RstpConfig.class;
        }

        @Override
        public java.util.List<org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswstp.rev170905.lswstp.rstp.config.RstpDevicePriority> getRstpDevicePriority() {
            return fRstpDevicePriority;
        }

        @Override
        public boolean equals(Object other) {
            // Only this stub's Impl compares equal, unlike generated classes, which accept any
            // implementation of the interface.
            return other instanceof Impl && java.util.Arrays.deepEquals(values(), ((Impl) other).values());
        }

        @Override
        public int hashCode() {
            return java.util.Arrays.deepHashCode(values());
        }

        private Object[] values() {
            return new Object[] {fRstpDevicePriority};
        }

        @Override
        public String toString() {
            return "RstpConfig" + java.util.Arrays.deepToString(values());
        }
    }
}
