// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.ssid.rev151223.ap.ssids.ssid.ssid.policy;


public class SsidRateLimitBuilder {
    private Boolean fDownEnable;
    private Long fDownLimit;
    private Boolean fUpEnable;
    private Long fUpLimit;

    public SsidRateLimitBuilder() {
    }

    public SsidRateLimitBuilder(SsidRateLimit base) {
        this.fDownEnable = base.isDownEnable();
        this.fDownLimit = base.getDownLimit();
        this.fUpEnable = base.isUpEnable();
        this.fUpLimit = base.getUpLimit();
    }

    public SsidRateLimitBuilder setDownEnable(Boolean value) {
        this.fDownEnable = value;
        return this;
    }

    public Boolean isDownEnable() {
        return fDownEnable;
    }

    public SsidRateLimitBuilder setDownLimit(Long value) {
        this.fDownLimit = value;
        return this;
    }

    public Long getDownLimit() {
        return fDownLimit;
    }

    public SsidRateLimitBuilder setUpEnable(Boolean value) {
        this.fUpEnable = value;
        return this;
    }

    public Boolean isUpEnable() {
        return fUpEnable;
    }

    public SsidRateLimitBuilder setUpLimit(Long value) {
        this.fUpLimit = value;
        return this;
    }

    public Long getUpLimit() {
        return fUpLimit;
    }

    public SsidRateLimit build() {
        return new Impl(this);
    }

    private static final class Impl implements SsidRateLimit {
        private final Boolean fDownEnable;
        private final Long fDownLimit;
        private final Boolean fUpEnable;
        private final Long fUpLimit;

        Impl(SsidRateLimitBuilder builder) {
            this.fDownEnable = builder.fDownEnable;
            this.fDownLimit = builder.fDownLimit;
            this.fUpEnable = builder.fUpEnable;
            this.fUpLimit = builder.fUpLimit;
        }

        @Override
        public Class<SsidRateLimit> implementedInterface() {
            return SsidRateLimit.class;
        }

        @Override
        public Boolean isDownEnable() {
            return fDownEnable;
        }

        @Override
        public Long getDownLimit() {
            return fDownLimit;
        }

        @Override
        public Boolean isUpEnable() {
            return fUpEnable;
        }

        @Override
        public Long getUpLimit() {
            return fUpLimit;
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
            return new Object[] {fDownEnable, fDownLimit, fUpEnable, fUpLimit};
        }

        @Override
        public String toString() {
            return "SsidRateLimit" + java.util.Arrays.deepToString(values());
        }
    }
}
