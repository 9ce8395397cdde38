// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.ssid.rev151223.ap.ssids.ssid.ssid.policy;


public class TerminalDynamicRateLimitBuilder {
    private Boolean fDynamicEnable;
    private Integer fDynamicLimit;

    public TerminalDynamicRateLimitBuilder() {
    }

    public TerminalDynamicRateLimitBuilder(TerminalDynamicRateLimit base) {
        this.fDynamicEnable = base.isDynamicEnable();
        this.fDynamicLimit = base.getDynamicLimit();
    }

    public TerminalDynamicRateLimitBuilder setDynamicEnable(Boolean value) {
        this.fDynamicEnable = value;
        return this;
    }

    public Boolean isDynamicEnable() {
        return fDynamicEnable;
    }

    public TerminalDynamicRateLimitBuilder setDynamicLimit(Integer value) {
        this.fDynamicLimit = value;
        return this;
    }

    public Integer getDynamicLimit() {
        return fDynamicLimit;
    }

    public TerminalDynamicRateLimit build() {
        return new Impl(this);
    }

    private static final class Impl implements TerminalDynamicRateLimit {
        private final Boolean fDynamicEnable;
        private final Integer fDynamicLimit;

        Impl(TerminalDynamicRateLimitBuilder builder) {
            this.fDynamicEnable = builder.fDynamicEnable;
            this.fDynamicLimit = builder.fDynamicLimit;
        }

        @Override
        public Class<TerminalDynamicRateLimit> implementedInterface() {
            return TerminalDynamicRateLimit.class;
        }

        @Override
        public Boolean isDynamicEnable() {
            return fDynamicEnable;
        }

        @Override
        public Integer getDynamicLimit() {
            return fDynamicLimit;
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
            return new Object[] {fDynamicEnable, fDynamicLimit};
        }

        @Override
        public String toString() {
            return "TerminalDynamicRateLimit" + java.util.Arrays.deepToString(values());
        }
    }
}
