// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.daylightsavetime.rev180710.configdto;


public class RelativeDataBuilder {
    private String fMonth;
    private String fWeekOfMonth;
    private String fWeekday;

    public RelativeDataBuilder() {
    }

    public RelativeDataBuilder(RelativeData base) {
        this.fMonth = base.getMonth();
        this.fWeekOfMonth = base.getWeekOfMonth();
        this.fWeekday = base.getWeekday();
    }

    public RelativeDataBuilder setMonth(String value) {
        this.fMonth = value;
        return this;
    }

    public String getMonth() {
        return fMonth;
    }

    public RelativeDataBuilder setWeekOfMonth(String value) {
        this.fWeekOfMonth = value;
        return this;
    }

    public String getWeekOfMonth() {
        return fWeekOfMonth;
    }

    public RelativeDataBuilder setWeekday(String value) {
        this.fWeekday = value;
        return this;
    }

    public String getWeekday() {
        return fWeekday;
    }

    public RelativeData build() {
        return new Impl(this);
    }

    private static final class Impl implements RelativeData {
        private final String fMonth;
        private final String fWeekOfMonth;
        private final String fWeekday;

        Impl(RelativeDataBuilder builder) {
            this.fMonth = builder.fMonth;
            this.fWeekOfMonth = builder.fWeekOfMonth;
            this.fWeekday = builder.fWeekday;
        }

        @Override
        public Class<RelativeData> implementedInterface() {
            return RelativeData.class;
        }

        @Override
        public String getMonth() {
            return fMonth;
        }

        @Override
        public String getWeekOfMonth() {
            return fWeekOfMonth;
        }

        @Override
        public String getWeekday() {
            return fWeekday;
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
            return new Object[] {fMonth, fWeekOfMonth, fWeekday};
        }

        @Override
        public String toString() {
            return "RelativeData" + java.util.Arrays.deepToString(values());
        }
    }
}
