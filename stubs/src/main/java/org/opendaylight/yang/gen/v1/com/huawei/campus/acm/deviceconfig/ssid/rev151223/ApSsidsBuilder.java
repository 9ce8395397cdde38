// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.ssid.rev151223;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.ssid.rev151223.ap.ssids.Ssid;

import java.util.List;


public class ApSsidsBuilder {
    private List<Ssid> fSsid;

    public ApSsidsBuilder() {
    }

    public ApSsidsBuilder(ApSsids base) {
        this.fSsid = base.getSsid();
    }

    public ApSsidsBuilder setSsid(List<Ssid> value) {
        this.fSsid = value;
        return this;
    }

    public List<Ssid> getSsid() {
        return fSsid;
    }

    public ApSsids build() {
        return new Impl(this);
    }

    private static final class Impl implements ApSsids {
        private final List<Ssid> fSsid;

        Impl(ApSsidsBuilder builder) {
            this.fSsid = builder.fSsid;
        }

        @Override
        public Class<ApSsids> implementedInterface() {
            return ApSsids.class;
        }

        @Override
        public List<Ssid> getSsid() {
            return fSsid;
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
            return new Object[] {fSsid};
        }

        @Override
        public String toString() {
            return "ApSsids" + java.util.Arrays.deepToString(values());
        }
    }
}
