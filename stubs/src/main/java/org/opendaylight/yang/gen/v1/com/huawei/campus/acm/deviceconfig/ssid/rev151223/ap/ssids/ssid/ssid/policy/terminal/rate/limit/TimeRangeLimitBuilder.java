// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.ssid.rev151223.ap.ssids.ssid.ssid.policy.terminal.rate.limit;

import java.util.List;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.ssid.rev151223.day.timing.SsidDayTiming;

public class TimeRangeLimitBuilder {
    private OperationBase fOperation;
    private String fTimeTemplateId;
    private String fTimeTemplateName;
    private Boolean fDownEnable;
    private Long fDownLimit;
    private Boolean fUpEnable;
    private Long fUpLimit;
    private List<SsidDayTiming> fSsidDayTiming;

    public TimeRangeLimitBuilder() {
    }

    public TimeRangeLimitBuilder(TimeRangeLimit base) {
        this.fOperation = base.getOperation();
        this.fTimeTemplateId = base.getTimeTemplateId();
        this.fTimeTemplateName = base.getTimeTemplateName();
        this.fDownEnable = base.isDownEnable();
        this.fDownLimit = base.getDownLimit();
        this.fUpEnable = base.isUpEnable();
        this.fUpLimit = base.getUpLimit();
        this.fSsidDayTiming = base.getSsidDayTiming();
    }

    public TimeRangeLimitBuilder setOperation(OperationBase value) {
        this.fOperation = value;
        return this;
    }

    public OperationBase getOperation() {
        return fOperation;
    }

    public TimeRangeLimitBuilder setTimeTemplateId(String value) {
        this.fTimeTemplateId = value;
        return this;
    }

    public String getTimeTemplateId() {
        return fTimeTemplateId;
    }

    public TimeRangeLimitBuilder setTimeTemplateName(String value) {
        this.fTimeTemplateName = value;
        return this;
    }

    public String getTimeTemplateName() {
        return fTimeTemplateName;
    }

    public TimeRangeLimitBuilder setDownEnable(Boolean value) {
        this.fDownEnable = value;
        return this;
    }

    public Boolean isDownEnable() {
        return fDownEnable;
    }

    public TimeRangeLimitBuilder setDownLimit(Long value) {
        this.fDownLimit = value;
        return this;
    }

    public Long getDownLimit() {
        return fDownLimit;
    }

    public TimeRangeLimitBuilder setUpEnable(Boolean value) {
        this.fUpEnable = value;
        return this;
    }

    public Boolean isUpEnable() {
        return fUpEnable;
    }

    public TimeRangeLimitBuilder setUpLimit(Long value) {
        this.fUpLimit = value;
        return this;
    }

    public Long getUpLimit() {
        return fUpLimit;
    }

    public TimeRangeLimitBuilder setSsidDayTiming(List<SsidDayTiming> value) {
        this.fSsidDayTiming = value;
        return this;
    }

    public List<SsidDayTiming> getSsidDayTiming() {
        return fSsidDayTiming;
    }

    public TimeRangeLimit build() {
        return new Impl(this);
    }

    private static final class Impl implements TimeRangeLimit {
        private final OperationBase fOperation;
        private final String fTimeTemplateId;
        private final String fTimeTemplateName;
        private final Boolean fDownEnable;
        private final Long fDownLimit;
        private final Boolean fUpEnable;
        private final Long fUpLimit;
        private final List<SsidDayTiming> fSsidDayTiming;

        Impl(TimeRangeLimitBuilder builder) {
            this.fOperation = builder.fOperation;
            this.fTimeTemplateId = builder.fTimeTemplateId;
            this.fTimeTemplateName = builder.fTimeTemplateName;
            this.fDownEnable = builder.fDownEnable;
            this.fDownLimit = builder.fDownLimit;
            this.fUpEnable = builder.fUpEnable;
            this.fUpLimit = builder.fUpLimit;
            this.fSsidDayTiming = builder.fSsidDayTiming;
        }

        @Override
        public Class<TimeRangeLimit> implementedInterface() {
            return TimeRangeLimit.class;
        }

        @Override
        public OperationBase getOperation() {
            return fOperation;
        }

        @Override
        public String getTimeTemplateId() {
            return fTimeTemplateId;
        }

        @Override
        public String getTimeTemplateName() {
            return fTimeTemplateName;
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
        public List<SsidDayTiming> getSsidDayTiming() {
            return fSsidDayTiming;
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
            return new Object[] {fOperation, fTimeTemplateId, fTimeTemplateName, fDownEnable, fDownLimit, fUpEnable, fUpLimit, fSsidDayTiming};
        }

        @Override
        public String toString() {
            return "TimeRangeLimit" + java.util.Arrays.deepToString(values());
        }
    }
}
