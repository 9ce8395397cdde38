// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.daylightsavetime.rev180710.configdto;


public class AbsoluteDataBuilder {
    private Short fMonth;
    private Short fDateOfMonth;

    public AbsoluteDataBuilder() {
    }

    public AbsoluteDataBuilder(AbsoluteData base) {
        this.fMonth = base.getMonth();
        this.fDateOfMonth = base.getDateOfMonth();
    }

    public AbsoluteDataBuilder setMonth(Short value) {
        this.fMonth = value;
        return this;
    }

    public Short getMonth() {
        return fMonth;
    }

    public AbsoluteDataBuilder setDateOfMonth(Short value) {
        this.fDateOfMonth = value;
        return this;
    }

    public Short getDateOfMonth() {
        return fDateOfMonth;
    }

    public AbsoluteData build() {
        return new Impl(this);
    }

    private static final class Impl implements AbsoluteData {
        private final Short fMonth;
        private final Short fDateOfMonth;

        Impl(AbsoluteDataBuilder builder) {
            this.fMonth = builder.fMonth;
            this.fDateOfMonth = builder.fDateOfMonth;
        }

        @Override
        public Class<AbsoluteData> implementedInterface() {
            return AbsoluteData.class;
        }

        @Override
        public Short getMonth() {
            return fMonth;
        }

        @Override
        public Short getDateOfMonth() {
            return fDateOfMonth;
        }

        @Override
        public boolean equals(Object other) {
            // In this stub equals only matches another instance of this Impl class. Generated
            // bindings accept any DataObject whose implementedInterface() is AbsoluteData and then
            // compare its fields.
            return other instanceof Impl && java.util.Arrays.deepEquals(values(), ((Impl) other).values());
        }

        @Override
        public int hashCode() {
            return java.util.Arrays.deepHashCode(values());
        }

        private Object[] values() {
            return new Object[] {fMonth, fDateOfMonth};
        }

        @Override
        public String toString() {
            return "AbsoluteData" + java.util.Arrays.deepToString(values());
        }
    }
}
