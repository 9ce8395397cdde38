// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwtrafficpolicy.rev160323.fwtrafficpolicys.fwtrafficpolicy.time.ranges;


/**
 * Builds immutable TimeRange values from week day, start time, end time and an enable flag. Unlike
 * the generated builder, this stub carries no augmentations and does not implement the yangtools
 * Builder interface.
 */
public class TimeRangeBuilder {
    private String fWeekDay;
    private String fStartTime;
    private String fEndTime;
    private Boolean fEnable;

    public TimeRangeBuilder() {
    }

    public TimeRangeBuilder(TimeRange base) {
        this.fWeekDay = base.getWeekDay();
        this.fStartTime = base.getStartTime();
        this.fEndTime = base.getEndTime();
        this.fEnable = base.isEnable();
    }

    public TimeRangeBuilder setWeekDay(String value) {
        this.fWeekDay = value;
        return this;
    }

    public String getWeekDay() {
        return fWeekDay;
    }

    public TimeRangeBuilder setStartTime(String value) {
        this.fStartTime = value;
        return this;
    }

    public String getStartTime() {
        return fStartTime;
    }

    public TimeRangeBuilder setEndTime(String value) {
        this.fEndTime = value;
        return this;
    }

    public String getEndTime() {
        return fEndTime;
    }

    public TimeRangeBuilder setEnable(Boolean value) {
        this.fEnable = value;
        return this;
    }

    public Boolean isEnable() {
        return fEnable;
    }

    public TimeRange build() {
        return new Impl(this);
    }

    private static final class Impl implements TimeRange {
        private final String fWeekDay;
        private final String fStartTime;
        private final String fEndTime;
        private final Boolean fEnable;

        Impl(TimeRangeBuilder builder) {
            this.fWeekDay = builder.fWeekDay;
            this.fStartTime = builder.fStartTime;
            this.fEndTime = builder.fEndTime;
            this.fEnable = builder.fEnable;
        }

        @Override
        public Class<TimeRange> implementedInterface() {
            return TimeRange.class;
        }

        @Override
        public String getWeekDay() {
            return fWeekDay;
        }

        @Override
        public String getStartTime() {
            return fStartTime;
        }

        @Override
        public String getEndTime() {
            return fEndTime;
        }

        @Override
        public Boolean isEnable() {
            return fEnable;
        }

        @Override
        public boolean equals(Object other) {
            // Only a stub Impl can be equal here, unlike generated code, which compares by
            // implemented interface.
            return other instanceof Impl && java.util.Arrays.deepEquals(values(), ((Impl) other).values());
        }

        @Override
        public int hashCode() {
            return java.util.Arrays.deepHashCode(values());
        }

        private Object[] values() {
            return new Object[] {fWeekDay, fStartTime, fEndTime, fEnable};
        }

        @Override
        public String toString() {
            return "TimeRange" + java.util.Arrays.deepToString(values());
        }
    }
}
