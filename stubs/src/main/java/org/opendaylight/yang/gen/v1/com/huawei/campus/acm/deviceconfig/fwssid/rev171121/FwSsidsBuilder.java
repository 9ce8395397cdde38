// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwssid.rev171121;

import java.util.List;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwssid.rev171121.fw.ssids.FwSsid;

/**
 * Wraps a list of FwSsid entries and stores it as given into an immutable FwSsids on build().
 */
public class FwSsidsBuilder {
    private List<FwSsid> fFwSsid;

    public FwSsidsBuilder() {
    }

    public FwSsidsBuilder(FwSsids base) {
        this.fFwSsid = base.getFwSsid();
    }

    public FwSsidsBuilder setFwSsid(List<FwSsid> value) {
        this.fFwSsid = value;
        return this;
    }

    public List<FwSsid> getFwSsid() {
        return fFwSsid;
    }

    public FwSsids build() {
        return new Impl(this);
    }

    private static final class Impl implements FwSsids {
        private final List<FwSsid> fFwSsid;

        Impl(FwSsidsBuilder builder) {
            this.fFwSsid = builder.fFwSsid;
        }

        @Override
        public Class<FwSsids> implementedInterface() {
            return FwSsids.class;
        }

        @Override
        public List<FwSsid> getFwSsid() {
            return fFwSsid;
        }

        @Override
        public boolean equals(Object other) {
            // Only a stub-built Impl can be equal here, unlike the generated binding, which
            // accepts any FwSsids DataObject.
            return other instanceof Impl && java.util.Arrays.deepEquals(values(), ((Impl) other).values());
        }

        @Override
        public int hashCode() {
            return java.util.Arrays.deepHashCode(values());
        }

        private Object[] values() {
            return new Object[] {fFwSsid};
        }

        @Override
        public String toString() {
            return "FwSsids" + java.util.Arrays.deepToString(values());
        }
    }
}
