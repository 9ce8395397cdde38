// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.daylightsavetime.rev180710.daylightsavetime.business;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.daylightsavetime.rev180710.configdto.RelativeData;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.daylightsavetime.rev180710.configdto.AbsoluteData;

public class StartConfigBuilder {
    private Short fHour;
    private Short fMinute;
    private AbsoluteData fAbsoluteData;
    private RelativeData fRelativeData;

    public StartConfigBuilder() {
    }

    public StartConfigBuilder(StartConfig base) {
        this.fHour = base.getHour();
        this.fMinute = base.getMinute();
        this.fAbsoluteData = base.getAbsoluteData();
        this.fRelativeData = base.getRelativeData();
    }

    public StartConfigBuilder setHour(Short value) {
        this.fHour = value;
        return this;
    }

    public Short getHour() {
        return fHour;
    }

    public StartConfigBuilder setMinute(Short value) {
        this.fMinute = value;
        return this;
    }

    public Short getMinute() {
        return fMinute;
    }

    public StartConfigBuilder setAbsoluteData(AbsoluteData value) {
        this.fAbsoluteData = value;
        return this;
    }

    public AbsoluteData getAbsoluteData() {
        return fAbsoluteData;
    }

    public StartConfigBuilder setRelativeData(RelativeData value) {
        this.fRelativeData = value;
        return this;
    }

    public RelativeData getRelativeData() {
        return fRelativeData;
    }

    public StartConfig build() {
        return new Impl(this);
    }

    private static final class Impl implements StartConfig {
        private final Short fHour;
        private final Short fMinute;
        private final AbsoluteData fAbsoluteData;
        private final RelativeData fRelativeData;

        Impl(StartConfigBuilder builder) {
            this.fHour = builder.fHour;
            this.fMinute = builder.fMinute;
            this.fAbsoluteData = builder.fAbsoluteData;
            this.fRelativeData = builder.fRelativeData;
        }

        @Override
        public Class<StartConfig> implementedInterface() {
            return StartConfig.class;
        }

        @Override
        public Short getHour() {
            return fHour;
        }

        @Override
        public Short getMinute() {
            return fMinute;
        }

        @Override
        public AbsoluteData getAbsoluteData() {
            return fAbsoluteData;
        }

        @Override
        public RelativeData getRelativeData() {
            return fRelativeData;
        }

        @Override
        public boolean equals(Object other) {
            // In this stub equals only matches another instance of this Impl class. Generated
            // bindings accept any DataObject whose implementedInterface() is StartConfig and then
            // compare its fields, including the nested data objects.
            return other instanceof Impl && java.util.Arrays.deepEquals(values(), ((Impl) other).values());
        }

        @Override
        public int hashCode() {
            return java.util.Arrays.deepHashCode(values());
        }

        private Object[] values() {
            return new Object[] {fHour, fMinute, fAbsoluteData, fRelativeData};
        }

        @Override
        public String toString() {
            return "StartConfig" + java.util.Arrays.deepToString(values());
        }
    }
}
