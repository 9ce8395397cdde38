// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.apwids.rev171130.apwids.business.wids.defense;

import java.util.List;

public class DefenseSpoofApDeviceBuilder {
    private Boolean fDefenseSpoofApContainSwitch;
    private List<String> fSpoofSsidFuzzyMatchRegex;

    public DefenseSpoofApDeviceBuilder() {
    }

    public DefenseSpoofApDeviceBuilder(DefenseSpoofApDevice base) {
        this.fDefenseSpoofApContainSwitch = base.isDefenseSpoofApContainSwitch();
        this.fSpoofSsidFuzzyMatchRegex = base.getSpoofSsidFuzzyMatchRegex();
    }

    public DefenseSpoofApDeviceBuilder setDefenseSpoofApContainSwitch(Boolean value) {
        this.fDefenseSpoofApContainSwitch = value;
        return this;
    }

    public Boolean isDefenseSpoofApContainSwitch() {
        return fDefenseSpoofApContainSwitch;
    }

    public DefenseSpoofApDeviceBuilder setSpoofSsidFuzzyMatchRegex(List<String> value) {
        this.fSpoofSsidFuzzyMatchRegex = value;
        return this;
    }

    public List<String> getSpoofSsidFuzzyMatchRegex() {
        return fSpoofSsidFuzzyMatchRegex;
    }

    public DefenseSpoofApDevice build() {
        // The copy constructor and build() keep the caller's list instance as given.
        return new Impl(this);
    }

    private static final class Impl implements DefenseSpoofApDevice {
        private final Boolean fDefenseSpoofApContainSwitch;
        private final List<String> fSpoofSsidFuzzyMatchRegex;

        Impl(DefenseSpoofApDeviceBuilder builder) {
            this.fDefenseSpoofApContainSwitch = builder.fDefenseSpoofApContainSwitch;
            this.fSpoofSsidFuzzyMatchRegex = builder.fSpoofSsidFuzzyMatchRegex;
        }

        @Override
        public Class<DefenseSpoofApDevice> implementedInterface() {
            return DefenseSpoofApDevice.class;
        }

        @Override
        public Boolean isDefenseSpoofApContainSwitch() {
            return fDefenseSpoofApContainSwitch;
        }

        @Override
        public List<String> getSpoofSsidFuzzyMatchRegex() {
            return fSpoofSsidFuzzyMatchRegex;
        }

        @Override
        public boolean equals(Object other) {
            // Only another instance of this stub's Impl can compare equal, unlike generated
            // bindings, which compare any object that reports the same implemented interface.
            return other instanceof Impl && java.util.Arrays.deepEquals(values(), ((Impl) other).values());
        }

        @Override
        public int hashCode() {
            return java.util.Arrays.deepHashCode(values());
        }

        private Object[] values() {
            return new Object[] {fDefenseSpoofApContainSwitch, fSpoofSsidFuzzyMatchRegex};
        }

        @Override
        public String toString() {
            // Gives bracketed positional values with nulls included, not the named-field form of
            // generated bindings.
            return "DefenseSpoofApDevice" + java.util.Arrays.deepToString(values());
        }
    }
}
