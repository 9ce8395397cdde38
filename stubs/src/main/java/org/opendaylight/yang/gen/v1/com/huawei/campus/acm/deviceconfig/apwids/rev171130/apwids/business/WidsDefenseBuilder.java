// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.apwids.rev171130.apwids.business;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.apwids.rev171130.apwids.business.wids.defense.DefenseManualContainDevice;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.apwids.rev171130.apwids.business.wids.defense.DefenseProtectClientDevice;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.apwids.rev171130.apwids.business.wids.defense.DefenseSpoofApDevice;

/**
 * Takes three defense switches and three nested device objects through chained setters, and
 * build() snapshots them into an immutable Impl. Each nested object is stored by reference.
 */
public class WidsDefenseBuilder {
    private Boolean fDefenseAdhocContainSwitch;
    private Boolean fDefenseDynamicBlacklistSwitch;
    private DefenseManualContainDevice fDefenseManualContainDevice;
    private Boolean fDefenseOpenDeviceContainSwitch;
    private DefenseProtectClientDevice fDefenseProtectClientDevice;
    private DefenseSpoofApDevice fDefenseSpoofApDevice;

    public WidsDefenseBuilder() {
    }

    public WidsDefenseBuilder(WidsDefense base) {
        this.fDefenseAdhocContainSwitch = base.isDefenseAdhocContainSwitch();
        this.fDefenseDynamicBlacklistSwitch = base.isDefenseDynamicBlacklistSwitch();
        this.fDefenseManualContainDevice = base.getDefenseManualContainDevice();
        this.fDefenseOpenDeviceContainSwitch = base.isDefenseOpenDeviceContainSwitch();
        this.fDefenseProtectClientDevice = base.getDefenseProtectClientDevice();
        this.fDefenseSpoofApDevice = base.getDefenseSpoofApDevice();
    }

    public WidsDefenseBuilder setDefenseAdhocContainSwitch(Boolean value) {
        this.fDefenseAdhocContainSwitch = value;
        return this;
    }

    public Boolean isDefenseAdhocContainSwitch() {
        return fDefenseAdhocContainSwitch;
    }

    public WidsDefenseBuilder setDefenseDynamicBlacklistSwitch(Boolean value) {
        this.fDefenseDynamicBlacklistSwitch = value;
        return this;
    }

    public Boolean isDefenseDynamicBlacklistSwitch() {
        return fDefenseDynamicBlacklistSwitch;
    }

    public WidsDefenseBuilder setDefenseManualContainDevice(DefenseManualContainDevice value) {
        this.fDefenseManualContainDevice = value;
        return this;
    }

    public DefenseManualContainDevice getDefenseManualContainDevice() {
        return fDefenseManualContainDevice;
    }

    public WidsDefenseBuilder setDefenseOpenDeviceContainSwitch(Boolean value) {
        this.fDefenseOpenDeviceContainSwitch = value;
        return this;
    }

    public Boolean isDefenseOpenDeviceContainSwitch() {
        return fDefenseOpenDeviceContainSwitch;
    }

    public WidsDefenseBuilder setDefenseProtectClientDevice(DefenseProtectClientDevice value) {
        this.fDefenseProtectClientDevice = value;
        return this;
    }

    public DefenseProtectClientDevice getDefenseProtectClientDevice() {
        return fDefenseProtectClientDevice;
    }

    public WidsDefenseBuilder setDefenseSpoofApDevice(DefenseSpoofApDevice value) {
        this.fDefenseSpoofApDevice = value;
        return this;
    }

    public DefenseSpoofApDevice getDefenseSpoofApDevice() {
        return fDefenseSpoofApDevice;
    }

    public WidsDefense build() {
        return new Impl(this);
    }

    private static final class Impl implements WidsDefense {
        private final Boolean fDefenseAdhocContainSwitch;
        private final Boolean fDefenseDynamicBlacklistSwitch;
        private final DefenseManualContainDevice fDefenseManualContainDevice;
        private final Boolean fDefenseOpenDeviceContainSwitch;
        private final DefenseProtectClientDevice fDefenseProtectClientDevice;
        private final DefenseSpoofApDevice fDefenseSpoofApDevice;

        Impl(WidsDefenseBuilder builder) {
            this.fDefenseAdhocContainSwitch = builder.fDefenseAdhocContainSwitch;
            this.fDefenseDynamicBlacklistSwitch = builder.fDefenseDynamicBlacklistSwitch;
            this.fDefenseManualContainDevice = builder.fDefenseManualContainDevice;
            this.fDefenseOpenDeviceContainSwitch = builder.fDefenseOpenDeviceContainSwitch;
            this.fDefenseProtectClientDevice = builder.fDefenseProtectClientDevice;
            this.fDefenseSpoofApDevice = builder.fDefenseSpoofApDevice;
        }

        @Override
        public Class<WidsDefense> implementedInterface() {
            return WidsDefense.class;
        }

        @Override
        public Boolean isDefenseAdhocContainSwitch() {
            return fDefenseAdhocContainSwitch;
        }

        @Override
        public Boolean isDefenseDynamicBlacklistSwitch() {
            return fDefenseDynamicBlacklistSwitch;
        }

        @Override
        public DefenseManualContainDevice getDefenseManualContainDevice() {
            return fDefenseManualContainDevice;
        }

        @Override
        public Boolean isDefenseOpenDeviceContainSwitch() {
            return fDefenseOpenDeviceContainSwitch;
        }

        @Override
        public DefenseProtectClientDevice getDefenseProtectClientDevice() {
            return fDefenseProtectClientDevice;
        }

        @Override
        public DefenseSpoofApDevice getDefenseSpoofApDevice() {
            return fDefenseSpoofApDevice;
        }

        @Override
        public boolean equals(Object other) {
            // Requires the other object to be this same Impl class before comparing the six values
            // in order, unlike the generated binding, which compares any WidsDefense
            // implementation by value. A WidsDefense built elsewhere with identical values is
            // therefore unequal here.
            return other instanceof Impl && java.util.Arrays.deepEquals(values(), ((Impl) other).values());
        }

        @Override
        public int hashCode() {
            return java.util.Arrays.deepHashCode(values());
        }

        private Object[] values() {
            return new Object[] {fDefenseAdhocContainSwitch, fDefenseDynamicBlacklistSwitch, fDefenseManualContainDevice, fDefenseOpenDeviceContainSwitch, fDefenseProtectClientDevice, fDefenseSpoofApDevice};
        }

        @Override
        public String toString() {
            // Lists the six values by position, such as WidsDefense[true, false, null, ...],
            // without the field names the generated binding prints.
            return "WidsDefense" + java.util.Arrays.deepToString(values());
        }
    }
}
