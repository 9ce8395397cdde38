// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.apwids.rev171130.apwids.business.wids.defense;

import java.util.List;

/**
 * The copy constructor and build() keep the caller's list instance as given.
 */
public class DefenseManualContainDeviceBuilder {
    private Boolean fDefenseManualContainDeviceSwitch;
    private List<String> fDeviceMac;

    public DefenseManualContainDeviceBuilder() {
    }

    public DefenseManualContainDeviceBuilder(DefenseManualContainDevice base) {
        this.fDefenseManualContainDeviceSwitch = base.isDefenseManualContainDeviceSwitch();
        this.fDeviceMac = base.getDeviceMac();
    }

    public DefenseManualContainDeviceBuilder setDefenseManualContainDeviceSwitch(Boolean value) {
        this.fDefenseManualContainDeviceSwitch = value;
        return this;
    }

    public Boolean isDefenseManualContainDeviceSwitch() {
        return fDefenseManualContainDeviceSwitch;
    }

    public DefenseManualContainDeviceBuilder setDeviceMac(List<String> value) {
        this.fDeviceMac = value;
        return this;
    }

    public List<String> getDeviceMac() {
        return fDeviceMac;
    }

    public DefenseManualContainDevice build() {
        return new Impl(this);
    }

    private static final class Impl implements DefenseManualContainDevice {
        private final Boolean fDefenseManualContainDeviceSwitch;
        private final List<String> fDeviceMac;

        Impl(DefenseManualContainDeviceBuilder builder) {
            this.fDefenseManualContainDeviceSwitch = builder.fDefenseManualContainDeviceSwitch;
            this.fDeviceMac = builder.fDeviceMac;
        }

        @Override
        public Class<DefenseManualContainDevice> implementedInterface() {
            return DefenseManualContainDevice.class;
        }

        @Override
        public Boolean isDefenseManualContainDeviceSwitch() {
            return fDefenseManualContainDeviceSwitch;
        }

        @Override
        public List<String> getDeviceMac() {
            return fDeviceMac;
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
            return new Object[] {fDefenseManualContainDeviceSwitch, fDeviceMac};
        }

        @Override
        public String toString() {
            // Gives bracketed positional values with nulls included, not the named-field form of
            // generated bindings.
            return "DefenseManualContainDevice" + java.util.Arrays.deepToString(values());
        }
    }
}
