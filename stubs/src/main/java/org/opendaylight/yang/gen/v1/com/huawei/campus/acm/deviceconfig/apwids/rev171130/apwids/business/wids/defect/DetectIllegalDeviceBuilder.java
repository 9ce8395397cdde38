// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.apwids.rev171130.apwids.business.wids.defect;

import java.util.List;

/**
 * Holds a switch and three string lists. The builder and the built Impl keep the caller's list
 * objects themselves, so changing a list after build() also changes the built object.
 */
public class DetectIllegalDeviceBuilder {
    private Boolean fDetectIllegalDeviceSwitch;
    private List<String> fApMac;
    private List<String> fOui;
    private List<String> fSsid;

    public DetectIllegalDeviceBuilder() {
    }

    public DetectIllegalDeviceBuilder(DetectIllegalDevice base) {
        this.fDetectIllegalDeviceSwitch = base.isDetectIllegalDeviceSwitch();
        this.fApMac = base.getApMac();
        this.fOui = base.getOui();
        this.fSsid = base.getSsid();
    }

    public DetectIllegalDeviceBuilder setDetectIllegalDeviceSwitch(Boolean value) {
        this.fDetectIllegalDeviceSwitch = value;
        return this;
    }

    public Boolean isDetectIllegalDeviceSwitch() {
        return fDetectIllegalDeviceSwitch;
    }

    public DetectIllegalDeviceBuilder setApMac(List<String> value) {
        this.fApMac = value;
        return this;
    }

    public List<String> getApMac() {
        return fApMac;
    }

    public DetectIllegalDeviceBuilder setOui(List<String> value) {
        this.fOui = value;
        return this;
    }

    public List<String> getOui() {
        return fOui;
    }

    public DetectIllegalDeviceBuilder setSsid(List<String> value) {
        this.fSsid = value;
        return this;
    }

    public List<String> getSsid() {
        return fSsid;
    }

    public DetectIllegalDevice build() {
        return new Impl(this);
    }

    private static final class Impl implements DetectIllegalDevice {
        private final Boolean fDetectIllegalDeviceSwitch;
        private final List<String> fApMac;
        private final List<String> fOui;
        private final List<String> fSsid;

        Impl(DetectIllegalDeviceBuilder builder) {
            this.fDetectIllegalDeviceSwitch = builder.fDetectIllegalDeviceSwitch;
            this.fApMac = builder.fApMac;
            this.fOui = builder.fOui;
            this.fSsid = builder.fSsid;
        }

        @Override
        public Class<DetectIllegalDevice> implementedInterface() {
            return DetectIllegalDevice.class;
        }

        @Override
        public Boolean isDetectIllegalDeviceSwitch() {
            return fDetectIllegalDeviceSwitch;
        }

        @Override
        public List<String> getApMac() {
            return fApMac;
        }

        @Override
        public List<String> getOui() {
            return fOui;
        }

        @Override
        public List<String> getSsid() {
            return fSsid;
        }

        @Override
        public boolean equals(Object other) {
            // Matches only this Impl class, and compares the lists by element order, whereas the
            // generated binding accepts any DetectIllegalDevice implementation with equal values.
            return other instanceof Impl && java.util.Arrays.deepEquals(values(), ((Impl) other).values());
        }

        @Override
        public int hashCode() {
            return java.util.Arrays.deepHashCode(values());
        }

        private Object[] values() {
            return new Object[] {fDetectIllegalDeviceSwitch, fApMac, fOui, fSsid};
        }

        @Override
        public String toString() {
            return "DetectIllegalDevice" + java.util.Arrays.deepToString(values());
        }
    }
}
