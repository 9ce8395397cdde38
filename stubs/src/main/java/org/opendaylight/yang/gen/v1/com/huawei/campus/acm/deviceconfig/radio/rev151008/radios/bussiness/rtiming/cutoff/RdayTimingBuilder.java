// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.radio.rev151008.radios.bussiness.rtiming.cutoff;


public class RdayTimingBuilder {
    private Integer fSwitchDay;
    private String fStartTime;
    private String fEndTime;
    private Boolean fOnOff;

    public RdayTimingBuilder() {
    }

    public RdayTimingBuilder(RdayTiming base) {
        this.fSwitchDay = base.getSwitchDay();
        this.fStartTime = base.getStartTime();
        this.fEndTime = base.getEndTime();
        this.fOnOff = base.isOnOff();
    }

    /** The day as the time-range service gives it, as text. */
    public RdayTimingBuilder setSwitchDay(String value) {
        // Generated bindings have only the Integer setter. This extra overload trims and parses
        // the text, so null stays null, " 3 " becomes 3, and text that is not a whole number
        // throws NumberFormatException.
        return setSwitchDay(value == null ? null : Integer.valueOf(value.trim()));
    }

    public RdayTimingBuilder setSwitchDay(Integer value) {
        this.fSwitchDay = value;
        return this;
    }

    public Integer getSwitchDay() {
        return fSwitchDay;
    }

    public RdayTimingBuilder setStartTime(String value) {
        this.fStartTime = value;
        return this;
    }

    public String getStartTime() {
        return fStartTime;
    }

    public RdayTimingBuilder setEndTime(String value) {
        this.fEndTime = value;
        return this;
    }

    public String getEndTime() {
        return fEndTime;
    }

    public RdayTimingBuilder setOnOff(Boolean value) {
        this.fOnOff = value;
        return this;
    }

    public Boolean isOnOff() {
        return fOnOff;
    }

    public RdayTiming build() {
        return new Impl(this);
    }

    private static final class Impl implements RdayTiming {
        private final Integer fSwitchDay;
        private final String fStartTime;
        private final String fEndTime;
        private final Boolean fOnOff;

        Impl(RdayTimingBuilder builder) {
            this.fSwitchDay = builder.fSwitchDay;
            this.fStartTime = builder.fStartTime;
            this.fEndTime = builder.fEndTime;
            this.fOnOff = builder.fOnOff;
        }

        @Override
        public Class<RdayTiming> implementedInterface() {
            return RdayTiming.class;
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
            // This stub only matches another instance of this Impl class, unlike the generated
            // equals, which accepts any RdayTiming with equal fields.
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
            return "RdayTiming" + java.util.Arrays.deepToString(values());
        }
    }
}
