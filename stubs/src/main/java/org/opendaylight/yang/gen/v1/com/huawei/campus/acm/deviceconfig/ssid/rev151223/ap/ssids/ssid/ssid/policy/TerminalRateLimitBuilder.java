// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.ssid.rev151223.ap.ssids.ssid.ssid.policy;

import java.util.List;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.ssid.rev151223.ap.ssids.ssid.ssid.policy.terminal.rate.limit.TimeRangeLimit;

public class TerminalRateLimitBuilder {
    private Boolean fUpEnable;
    private Long fUpLimit;
    private Boolean fDownEnable;
    private Long fDownLimit;
    private List<TimeRangeLimit> fTimeRangeLimit;

    public TerminalRateLimitBuilder() {
    }

    public TerminalRateLimitBuilder(TerminalRateLimit base) {
        this.fUpEnable = base.isUpEnable();
        this.fUpLimit = base.getUpLimit();
        this.fDownEnable = base.isDownEnable();
        this.fDownLimit = base.getDownLimit();
        this.fTimeRangeLimit = base.getTimeRangeLimit();
    }

    public TerminalRateLimitBuilder setUpEnable(Boolean value) {
        this.fUpEnable = value;
        return this;
    }

    public Boolean isUpEnable() {
        return fUpEnable;
    }

    public TerminalRateLimitBuilder setUpLimit(Long value) {
        this.fUpLimit = value;
        return this;
    }

    public Long getUpLimit() {
        return fUpLimit;
    }

    public TerminalRateLimitBuilder setDownEnable(Boolean value) {
        this.fDownEnable = value;
        return this;
    }

    public Boolean isDownEnable() {
        return fDownEnable;
    }

    public TerminalRateLimitBuilder setDownLimit(Long value) {
        this.fDownLimit = value;
        return this;
    }

    public Long getDownLimit() {
        return fDownLimit;
    }

    public TerminalRateLimitBuilder setTimeRangeLimit(List<TimeRangeLimit> value) {
        this.fTimeRangeLimit = value;
        return this;
    }

    public List<TimeRangeLimit> getTimeRangeLimit() {
        return fTimeRangeLimit;
    }

    public TerminalRateLimit build() {
        return new Impl(this);
    }

    private static final class Impl implements TerminalRateLimit {
        private final Boolean fUpEnable;
        private final Long fUpLimit;
        private final Boolean fDownEnable;
        private final Long fDownLimit;
        private final List<TimeRangeLimit> fTimeRangeLimit;

        Impl(TerminalRateLimitBuilder builder) {
            this.fUpEnable = builder.fUpEnable;
            this.fUpLimit = builder.fUpLimit;
            this.fDownEnable = builder.fDownEnable;
            this.fDownLimit = builder.fDownLimit;
            this.fTimeRangeLimit = builder.fTimeRangeLimit;
        }

        @Override
        public Class<TerminalRateLimit> implementedInterface() {
            return TerminalRateLimit.class;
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
        public Boolean isDownEnable() {
            return fDownEnable;
        }

        @Override
        public Long getDownLimit() {
            return fDownLimit;
        }

        @Override
        public List<TimeRangeLimit> getTimeRangeLimit() {
            return fTimeRangeLimit;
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
            return new Object[] {fUpEnable, fUpLimit, fDownEnable, fDownLimit, fTimeRangeLimit};
        }

        @Override
        public String toString() {
            return "TerminalRateLimit" + java.util.Arrays.deepToString(values());
        }
    }
}
