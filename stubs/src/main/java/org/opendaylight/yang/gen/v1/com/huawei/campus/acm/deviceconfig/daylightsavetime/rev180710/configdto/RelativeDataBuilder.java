// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.daylightsavetime.rev180710.configdto;


public class RelativeDataBuilder {
    private Short fMonth;
    private Byte fWeekOfMonth;
    private Short fWeekday;

    public RelativeDataBuilder() {
    }

    public RelativeDataBuilder(RelativeData base) {
        this.fMonth = base.getMonth();
        this.fWeekOfMonth = base.getWeekOfMonth();
        this.fWeekday = base.getWeekday();
    }

    public RelativeDataBuilder setMonth(Short value) {
        this.fMonth = value;
        return this;
    }

    public Short getMonth() {
        return fMonth;
    }

    public RelativeDataBuilder setWeekOfMonth(Byte value) {
        this.fWeekOfMonth = value;
        return this;
    }

    public Byte getWeekOfMonth() {
        return fWeekOfMonth;
    }

    public RelativeDataBuilder setWeekday(Short value) {
        this.fWeekday = value;
        return this;
    }

    public Short getWeekday() {
        return fWeekday;
    }

    public RelativeData build() {
        return new Impl(this);
    }

    private static final class Impl implements RelativeData {
        private final Short fMonth;
        private final Byte fWeekOfMonth;
        private final Short fWeekday;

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
        public Short getMonth() {
            return fMonth;
        }

        @Override
        public Byte getWeekOfMonth() {
            return fWeekOfMonth;
        }

        @Override
        public Short getWeekday() {
            return fWeekday;
        }

        @Override
        public boolean equals(Object other) {
            // In this stub equals only matches another instance of this Impl class. Generated
            // bindings accept any DataObject whose implementedInterface() is RelativeData and then
            // compare its fields.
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
