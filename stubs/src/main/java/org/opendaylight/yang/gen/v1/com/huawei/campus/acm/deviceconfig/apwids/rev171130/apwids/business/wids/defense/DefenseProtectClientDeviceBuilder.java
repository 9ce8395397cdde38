// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.apwids.rev171130.apwids.business.wids.defense;

import java.util.List;

public class DefenseProtectClientDeviceBuilder {
    private Boolean fDefenseProtectClientSwitch;
    private List<String> fProtectClientList;

    public DefenseProtectClientDeviceBuilder() {
    }

    public DefenseProtectClientDeviceBuilder(DefenseProtectClientDevice base) {
        this.fDefenseProtectClientSwitch = base.isDefenseProtectClientSwitch();
        this.fProtectClientList = base.getProtectClientList();
    }

    public DefenseProtectClientDeviceBuilder setDefenseProtectClientSwitch(Boolean value) {
        this.fDefenseProtectClientSwitch = value;
        return this;
    }

    public Boolean isDefenseProtectClientSwitch() {
        return fDefenseProtectClientSwitch;
    }

    public DefenseProtectClientDeviceBuilder setProtectClientList(List<String> value) {
        this.fProtectClientList = value;
        return this;
    }

    public List<String> getProtectClientList() {
        return fProtectClientList;
    }

    public DefenseProtectClientDevice build() {
        // The copy constructor and build() keep the caller's list instance as given.
        return new Impl(this);
    }

    private static final class Impl implements DefenseProtectClientDevice {
        private final Boolean fDefenseProtectClientSwitch;
        private final List<String> fProtectClientList;

        Impl(DefenseProtectClientDeviceBuilder builder) {
            this.fDefenseProtectClientSwitch = builder.fDefenseProtectClientSwitch;
            this.fProtectClientList = builder.fProtectClientList;
        }

        @Override
        public Class<DefenseProtectClientDevice> implementedInterface() {
            return DefenseProtectClientDevice.class;
        }

        @Override
        public Boolean isDefenseProtectClientSwitch() {
            return fDefenseProtectClientSwitch;
        }

        @Override
        public List<String> getProtectClientList() {
            return fProtectClientList;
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
            return new Object[] {fDefenseProtectClientSwitch, fProtectClientList};
        }

        @Override
        public String toString() {
            // Gives bracketed positional values with nulls included, not the named-field form of
            // generated bindings.
            return "DefenseProtectClientDevice" + java.util.Arrays.deepToString(values());
        }
    }
}
