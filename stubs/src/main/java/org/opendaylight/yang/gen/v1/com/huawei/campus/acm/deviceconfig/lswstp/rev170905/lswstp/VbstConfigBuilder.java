// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswstp.rev170905.lswstp;

/**
 * Holds one list, set or copied from an instance, and build() passes that same reference into
 * Impl.
 */
public class VbstConfigBuilder {
    private java.util.List<org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswstp.rev170905.lswstp.vbst.config.Vbst> fVbst;

    public VbstConfigBuilder() {
    }

    public VbstConfigBuilder(VbstConfig base) {
        this.fVbst = base.getVbst();
    }

    public VbstConfigBuilder setVbst(java.util.List<org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswstp.rev170905.lswstp.vbst.config.Vbst> value) {
        this.fVbst = value;
        return this;
    }

    public java.util.List<org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswstp.rev170905.lswstp.vbst.config.Vbst> getVbst() {
        return fVbst;
    }

    public VbstConfig build() {
        return new Impl(this);
    }

    private static final class Impl implements VbstConfig {
        private final java.util.List<org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswstp.rev170905.lswstp.vbst.config.Vbst> fVbst;

        Impl(VbstConfigBuilder builder) {
            this.fVbst = builder.fVbst;
        }

        @Override
        public Class<VbstConfig> implementedInterface() {
            return VbstConfig.class;
        }

        @Override
        public java.util.List<org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswstp.rev170905.lswstp.vbst.config.Vbst> getVbst() {
            return fVbst;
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
            return new Object[] {fVbst};
        }

        @Override
        public String toString() {
            return "VbstConfig" + java.util.Arrays.deepToString(values());
        }
    }
}
