// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.arssid.rev160408;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.arssid.rev160408.ar.ssids.ArSsid;

import java.util.List;


public class ArSsidsBuilder {
    private List<ArSsid> fArSsid;

    public ArSsidsBuilder() {
    }

    public ArSsidsBuilder(ArSsids base) {
        this.fArSsid = base.getArSsid();
    }

    public ArSsidsBuilder setArSsid(List<ArSsid> value) {
        this.fArSsid = value;
        return this;
    }

    public List<ArSsid> getArSsid() {
        return fArSsid;
    }

    public ArSsids build() {
        return new Impl(this);
    }

    private static final class Impl implements ArSsids {
        private final List<ArSsid> fArSsid;

        Impl(ArSsidsBuilder builder) {
            this.fArSsid = builder.fArSsid;
        }

        @Override
        public Class<ArSsids> implementedInterface() {
            return ArSsids.class;
        }

        @Override
        public List<ArSsid> getArSsid() {
            return fArSsid;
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
            return new Object[] {fArSsid};
        }

        @Override
        public String toString() {
            return "ArSsids" + java.util.Arrays.deepToString(values());
        }
    }
}
