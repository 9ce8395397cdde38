// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswstp.rev170905;

/**
 * Collects six values through chained setters or by copying an existing instance, and build()
 * hands them to an Impl that keeps the same list and nested-object references. Unlike the
 * generated OpenDaylight builders, this stub carries no augmentations and checks no values in its
 * setters.
 */
public class LswstpBuilder {
    private java.lang.Boolean fBpduProtection;
    private java.lang.Long fInterval;
    private java.lang.Integer fMode;
    private java.util.List<org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswstp.rev170905.lswstp.Region> fRegion;
    private org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswstp.rev170905.lswstp.RstpConfig fRstpConfig;
    private org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswstp.rev170905.lswstp.VbstConfig fVbstConfig;

    public LswstpBuilder() {
    }

    public LswstpBuilder(Lswstp base) {
        this.fBpduProtection = base.isBpduProtection();
        this.fInterval = base.getInterval();
        this.fMode = base.getMode();
        this.fRegion = base.getRegion();
        this.fRstpConfig = base.getRstpConfig();
        this.fVbstConfig = base.getVbstConfig();
    }

    public LswstpBuilder setBpduProtection(java.lang.Boolean value) {
        this.fBpduProtection = value;
        return this;
    }

    public java.lang.Boolean isBpduProtection() {
        return fBpduProtection;
    }

    public LswstpBuilder setInterval(java.lang.Long value) {
        this.fInterval = value;
        return this;
    }

    public java.lang.Long getInterval() {
        return fInterval;
    }

    public LswstpBuilder setMode(java.lang.Integer value) {
        this.fMode = value;
        return this;
    }

    public java.lang.Integer getMode() {
        return fMode;
    }

    public LswstpBuilder setRegion(java.util.List<org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswstp.rev170905.lswstp.Region> value) {
        this.fRegion = value;
        return this;
    }

    public java.util.List<org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswstp.rev170905.lswstp.Region> getRegion() {
        return fRegion;
    }

    public LswstpBuilder setRstpConfig(org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswstp.rev170905.lswstp.RstpConfig value) {
        this.fRstpConfig = value;
        return this;
    }

    public org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswstp.rev170905.lswstp.RstpConfig getRstpConfig() {
        return fRstpConfig;
    }

    public LswstpBuilder setVbstConfig(org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswstp.rev170905.lswstp.VbstConfig value) {
        this.fVbstConfig = value;
        return this;
    }

    public org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswstp.rev170905.lswstp.VbstConfig getVbstConfig() {
        return fVbstConfig;
    }

    public Lswstp build() {
        return new Impl(this);
    }

    private static final class Impl implements Lswstp {
        private final java.lang.Boolean fBpduProtection;
        private final java.lang.Long fInterval;
        private final java.lang.Integer fMode;
        private final java.util.List<org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswstp.rev170905.lswstp.Region> fRegion;
        private final org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswstp.rev170905.lswstp.RstpConfig fRstpConfig;
        private final org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswstp.rev170905.lswstp.VbstConfig fVbstConfig;

        Impl(LswstpBuilder builder) {
            this.fBpduProtection = builder.fBpduProtection;
            this.fInterval = builder.fInterval;
            this.fMode = builder.fMode;
            this.fRegion = builder.fRegion;
            this.fRstpConfig = builder.fRstpConfig;
            this.fVbstConfig = builder.fVbstConfig;
        }

        @Override
        public Class<Lswstp> implementedInterface() {
            return Lswstp.class;
        }

        @Override
        public java.lang.Boolean isBpduProtection() {
            return fBpduProtection;
        }

        @Override
        public java.lang.Long getInterval() {
            return fInterval;
        }

        @Override
        public java.lang.Integer getMode() {
            return fMode;
        }

        @Override
        public java.util.List<org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswstp.rev170905.lswstp.Region> getRegion() {
            return fRegion;
        }

        @Override
        public org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswstp.rev170905.lswstp.RstpConfig getRstpConfig() {
            return fRstpConfig;
        }

        @Override
        public org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswstp.rev170905.lswstp.VbstConfig getVbstConfig() {
            return fVbstConfig;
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
            return new Object[] {fBpduProtection, fInterval, fMode, fRegion, fRstpConfig, fVbstConfig};
        }

        @Override
        public String toString() {
            return "Lswstp" + java.util.Arrays.deepToString(values());
        }
    }
}
