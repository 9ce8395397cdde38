// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.apwids.rev171130.apwids.business;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.apwids.rev171130.apwids.business.wids.defect.DetectIllegalDevice;

/**
 * Sets four on/off switches and a nested illegal-device object, and build() copies them into an
 * immutable Impl. A switch that was never set stays null.
 */
public class WidsDefectBuilder {
    private Boolean fDetectBruteForceAttackSwitch;
    private Boolean fDetectFloodAttackSwitch;
    private DetectIllegalDevice fDetectIllegalDevice;
    private Boolean fDetectSpoofAttackSwitch;
    private Boolean fDetectWeakIvSwitch;

    public WidsDefectBuilder() {
    }

    public WidsDefectBuilder(WidsDefect base) {
        this.fDetectBruteForceAttackSwitch = base.isDetectBruteForceAttackSwitch();
        this.fDetectFloodAttackSwitch = base.isDetectFloodAttackSwitch();
        this.fDetectIllegalDevice = base.getDetectIllegalDevice();
        this.fDetectSpoofAttackSwitch = base.isDetectSpoofAttackSwitch();
        this.fDetectWeakIvSwitch = base.isDetectWeakIvSwitch();
    }

    public WidsDefectBuilder setDetectBruteForceAttackSwitch(Boolean value) {
        this.fDetectBruteForceAttackSwitch = value;
        return this;
    }

    public Boolean isDetectBruteForceAttackSwitch() {
        return fDetectBruteForceAttackSwitch;
    }

    public WidsDefectBuilder setDetectFloodAttackSwitch(Boolean value) {
        this.fDetectFloodAttackSwitch = value;
        return this;
    }

    public Boolean isDetectFloodAttackSwitch() {
        return fDetectFloodAttackSwitch;
    }

    public WidsDefectBuilder setDetectIllegalDevice(DetectIllegalDevice value) {
        this.fDetectIllegalDevice = value;
        return this;
    }

    public DetectIllegalDevice getDetectIllegalDevice() {
        return fDetectIllegalDevice;
    }

    public WidsDefectBuilder setDetectSpoofAttackSwitch(Boolean value) {
        this.fDetectSpoofAttackSwitch = value;
        return this;
    }

    public Boolean isDetectSpoofAttackSwitch() {
        return fDetectSpoofAttackSwitch;
    }

    public WidsDefectBuilder setDetectWeakIvSwitch(Boolean value) {
        this.fDetectWeakIvSwitch = value;
        return this;
    }

    public Boolean isDetectWeakIvSwitch() {
        return fDetectWeakIvSwitch;
    }

    public WidsDefect build() {
        return new Impl(this);
    }

    private static final class Impl implements WidsDefect {
        private final Boolean fDetectBruteForceAttackSwitch;
        private final Boolean fDetectFloodAttackSwitch;
        private final DetectIllegalDevice fDetectIllegalDevice;
        private final Boolean fDetectSpoofAttackSwitch;
        private final Boolean fDetectWeakIvSwitch;

        Impl(WidsDefectBuilder builder) {
            this.fDetectBruteForceAttackSwitch = builder.fDetectBruteForceAttackSwitch;
            this.fDetectFloodAttackSwitch = builder.fDetectFloodAttackSwitch;
            this.fDetectIllegalDevice = builder.fDetectIllegalDevice;
            this.fDetectSpoofAttackSwitch = builder.fDetectSpoofAttackSwitch;
            this.fDetectWeakIvSwitch = builder.fDetectWeakIvSwitch;
        }

        @Override
        public Class<WidsDefect> implementedInterface() {
            return WidsDefect.class;
        }

        @Override
        public Boolean isDetectBruteForceAttackSwitch() {
            return fDetectBruteForceAttackSwitch;
        }

        @Override
        public Boolean isDetectFloodAttackSwitch() {
            return fDetectFloodAttackSwitch;
        }

        @Override
        public DetectIllegalDevice getDetectIllegalDevice() {
            return fDetectIllegalDevice;
        }

        @Override
        public Boolean isDetectSpoofAttackSwitch() {
            return fDetectSpoofAttackSwitch;
        }

        @Override
        public Boolean isDetectWeakIvSwitch() {
            return fDetectWeakIvSwitch;
        }

        @Override
        public boolean equals(Object other) {
            // Two built objects match only if both are Impl of this builder and all five values
            // are equal in order. The generated binding also accepts other WidsDefect
            // implementations with the same values.
            return other instanceof Impl && java.util.Arrays.deepEquals(values(), ((Impl) other).values());
        }

        @Override
        public int hashCode() {
            return java.util.Arrays.deepHashCode(values());
        }

        private Object[] values() {
            return new Object[] {fDetectBruteForceAttackSwitch, fDetectFloodAttackSwitch, fDetectIllegalDevice, fDetectSpoofAttackSwitch, fDetectWeakIvSwitch};
        }

        @Override
        public String toString() {
            // Prints the five values by position, for example WidsDefect[true, null, ...], with no
            // field names.
            return "WidsDefect" + java.util.Arrays.deepToString(values());
        }
    }
}
