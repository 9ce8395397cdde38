// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswinterfaces.rev160620.lsw.interfaces.business.lsw._interface.timing.cutoff;

public class LswinterfaceDayTimingBuilder {
    private String fEndTime;
    private Boolean fOnOff;
    private String fStartTime;
    private String fSwitchDay;

    public LswinterfaceDayTimingBuilder() {
    }

    public LswinterfaceDayTimingBuilder(LswinterfaceDayTiming base) {
        this.fEndTime = base.getEndTime();
        this.fOnOff = base.isOnOff();
        this.fStartTime = base.getStartTime();
        this.fSwitchDay = base.getSwitchDay();
    }

    public LswinterfaceDayTimingBuilder setEndTime(String value) {
        this.fEndTime = value;
        return this;
    }

    public String getEndTime() {
        return fEndTime;
    }

    public LswinterfaceDayTimingBuilder setOnOff(Boolean value) {
        this.fOnOff = value;
        return this;
    }

    public Boolean isOnOff() {
        return fOnOff;
    }

    public LswinterfaceDayTimingBuilder setStartTime(String value) {
        this.fStartTime = value;
        return this;
    }

    public String getStartTime() {
        return fStartTime;
    }

    public LswinterfaceDayTimingBuilder setSwitchDay(String value) {
        this.fSwitchDay = value;
        return this;
    }

    public String getSwitchDay() {
        return fSwitchDay;
    }

    public LswinterfaceDayTiming build() {
        return new Impl(this);
    }

    private static final class Impl implements LswinterfaceDayTiming {
        private final String fEndTime;
        private final Boolean fOnOff;
        private final String fStartTime;
        private final String fSwitchDay;

        Impl(LswinterfaceDayTimingBuilder builder) {
            this.fEndTime = builder.fEndTime;
            this.fOnOff = builder.fOnOff;
            this.fStartTime = builder.fStartTime;
            this.fSwitchDay = builder.fSwitchDay;
        }

        @Override
        public Class<LswinterfaceDayTiming> implementedInterface() {
            return LswinterfaceDayTiming.class;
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
        public String getStartTime() {
            return fStartTime;
        }

        @Override
        public String getSwitchDay() {
            return fSwitchDay;
        }

        @Override
        public boolean equals(Object other) {
            // Only another Impl made by this builder can compare equal here, while generated
            // binding classes accept any object whose implemented interface and field values
            // match.
            return other instanceof Impl && java.util.Arrays.deepEquals(values(), ((Impl) other).values());
        }

        @Override
        public int hashCode() {
            return java.util.Arrays.deepHashCode(values());
        }

        private Object[] values() {
            return new Object[] {fEndTime, fOnOff, fStartTime, fSwitchDay};
        }

        @Override
        public String toString() {
            return "LswinterfaceDayTiming" + java.util.Arrays.deepToString(values());
        }
    }
}
