// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.cliswitch.rev170905;


public class CliSwitchBuilder {
    private Boolean fLswCliEnable;

    public CliSwitchBuilder() {
    }

    public CliSwitchBuilder(CliSwitch base) {
        this.fLswCliEnable = base.isLswCliEnable();
    }

    public CliSwitchBuilder setLswCliEnable(Boolean value) {
        this.fLswCliEnable = value;
        return this;
    }

    public Boolean isLswCliEnable() {
        return fLswCliEnable;
    }

    public CliSwitch build() {
        return new Impl(this);
    }

    private static final class Impl implements CliSwitch {
        private final Boolean fLswCliEnable;

        Impl(CliSwitchBuilder builder) {
            this.fLswCliEnable = builder.fLswCliEnable;
        }

        @Override
        public Class<CliSwitch> implementedInterface() {
            return CliSwitch.class;
        }

        @Override
        public Boolean isLswCliEnable() {
            return fLswCliEnable;
        }

        @Override
        public boolean equals(Object other) {
            // Unlike the generated OpenDaylight class, which equals any DataObject implementing
            // CliSwitch with a matching getter, this matches only another Impl of this builder.
            return other instanceof Impl && java.util.Arrays.deepEquals(values(), ((Impl) other).values());
        }

        @Override
        public int hashCode() {
            return java.util.Arrays.deepHashCode(values());
        }

        private Object[] values() {
            return new Object[] {fLswCliEnable};
        }

        @Override
        public String toString() {
            return "CliSwitch" + java.util.Arrays.deepToString(values());
        }
    }
}
