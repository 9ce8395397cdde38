// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.arssid.rev160408.ar.ssids.ar.ssid.ar.ssid.policy;


/**
 * Chained setters fill four fields that build() copies into an immutable Impl. Unlike the
 * generated builder, there are no augmentation methods, and Impl equals only another Impl from
 * this stub rather than any SsidRateLimit with equal values.
 */
public class SsidRateLimitBuilder {
    private Boolean fUpEnable;
    private Integer fUpLimit;
    private Boolean fDownEnable;
    private Integer fDownLimit;

    public SsidRateLimitBuilder() {
    }

    public SsidRateLimitBuilder(SsidRateLimit base) {
        this.fUpEnable = base.isUpEnable();
        this.fUpLimit = base.getUpLimit();
        this.fDownEnable = base.isDownEnable();
        this.fDownLimit = base.getDownLimit();
    }

    public SsidRateLimitBuilder setUpEnable(Boolean value) {
        this.fUpEnable = value;
        return this;
    }

    public Boolean isUpEnable() {
        return fUpEnable;
    }

    public SsidRateLimitBuilder setUpLimit(Integer value) {
        this.fUpLimit = value;
        return this;
    }

    public Integer getUpLimit() {
        return fUpLimit;
    }

    public SsidRateLimitBuilder setDownEnable(Boolean value) {
        this.fDownEnable = value;
        return this;
    }

    public Boolean isDownEnable() {
        return fDownEnable;
    }

    public SsidRateLimitBuilder setDownLimit(Integer value) {
        this.fDownLimit = value;
        return this;
    }

    public Integer getDownLimit() {
        return fDownLimit;
    }

    public SsidRateLimit build() {
        return new Impl(this);
    }

    private static final class Impl implements SsidRateLimit {
        private final Boolean fUpEnable;
        private final Integer fUpLimit;
        private final Boolean fDownEnable;
        private final Integer fDownLimit;

        Impl(SsidRateLimitBuilder builder) {
            this.fUpEnable = builder.fUpEnable;
            this.fUpLimit = builder.fUpLimit;
            this.fDownEnable = builder.fDownEnable;
            this.fDownLimit = builder.fDownLimit;
        }

        @Override
        public Class<SsidRateLimit> implementedInterface() {
            return SsidRateLimit.class;
        }

        @Override
        public Boolean isUpEnable() {
            return fUpEnable;
        }

        @Override
        public Integer getUpLimit() {
            return fUpLimit;
        }

        @Override
        public Boolean isDownEnable() {
            return fDownEnable;
        }

        @Override
        public Integer getDownLimit() {
            return fDownLimit;
        }

        @Override
        public boolean equals(Object other) {
            return other instanceof Impl && java.util.Arrays.deepEquals(values(), ((Impl) other).values());
        }

        @Override
        public int hashCode() {
            return java.util.Arrays.deepHashCode(values());
        }

        private Object[] values() {
            return new Object[] {fUpEnable, fUpLimit, fDownEnable, fDownLimit};
        }

        @Override
        public String toString() {
            return "SsidRateLimit" + java.util.Arrays.deepToString(values());
        }
    }
}
