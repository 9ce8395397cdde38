// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.groupradio.rev151012.groupradios.bussiness.timing.cutoff;


/**
 * Builds an immutable RadioDayTiming from a switch day, start and end strings and an on/off flag.
 */
public class RadioDayTimingBuilder {
    private Integer fSwitchDay;
    private String fStartTime;
    private String fEndTime;
    private Boolean fOnOff;

    public RadioDayTimingBuilder() {
    }

    public RadioDayTimingBuilder(RadioDayTiming base) {
        this.fSwitchDay = base.getSwitchDay();
        this.fStartTime = base.getStartTime();
        this.fEndTime = base.getEndTime();
        this.fOnOff = base.isOnOff();
    }

    /** The day as the time-range service gives it, as text. */
    public RadioDayTimingBuilder setSwitchDay(String value) {
        // The generated builder has no text overload like this one. For example, " 3 " trims to 3,
        // null clears the day, and non-numeric text throws NumberFormatException.
        return setSwitchDay(value == null ? null : Integer.valueOf(value.trim()));
    }

    public RadioDayTimingBuilder setSwitchDay(Integer value) {
        this.fSwitchDay = value;
        return this;
    }

    public Integer getSwitchDay() {
        return fSwitchDay;
    }

    public RadioDayTimingBuilder setStartTime(String value) {
        this.fStartTime = value;
        return this;
    }

    public String getStartTime() {
        return fStartTime;
    }

    public RadioDayTimingBuilder setEndTime(String value) {
        this.fEndTime = value;
        return this;
    }

    public String getEndTime() {
        return fEndTime;
    }

    public RadioDayTimingBuilder setOnOff(Boolean value) {
        this.fOnOff = value;
        return this;
    }

    public Boolean isOnOff() {
        return fOnOff;
    }

    public RadioDayTiming build() {
        return new Impl(this);
    }

    private static final class Impl implements RadioDayTiming {
        private final Integer fSwitchDay;
        private final String fStartTime;
        private final String fEndTime;
        private final Boolean fOnOff;

        Impl(RadioDayTimingBuilder builder) {
            this.fSwitchDay = builder.fSwitchDay;
            this.fStartTime = builder.fStartTime;
            this.fEndTime = builder.fEndTime;
            this.fOnOff = builder.fOnOff;
        }

        @Override
        public Class<RadioDayTiming> implementedInterface() {
            return RadioDayTiming.class;
        }

        @Override
        public Integer getSwitchDay() {
            return fSwitchDay;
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
        public Boolean isOnOff() {
            return fOnOff;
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
            return new Object[] {fSwitchDay, fStartTime, fEndTime, fOnOff};
        }

        @Override
        public String toString() {
            return "RadioDayTiming" + java.util.Arrays.deepToString(values());
        }
    }
}
