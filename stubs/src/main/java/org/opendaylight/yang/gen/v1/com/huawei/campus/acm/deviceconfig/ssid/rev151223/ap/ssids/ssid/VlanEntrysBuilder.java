// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.ssid.rev151223.ap.ssids.ssid;

import java.util.List;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.ssid.rev151223.ap.ssids.ssid.vlan.entrys.VlanEntry;

public class VlanEntrysBuilder {
    private List<VlanEntry> fVlanEntry;

    public VlanEntrysBuilder() {
    }

    public VlanEntrysBuilder(VlanEntrys base) {
        this.fVlanEntry = base.getVlanEntry();
    }

    public VlanEntrysBuilder setVlanEntry(List<VlanEntry> value) {
        this.fVlanEntry = value;
        return this;
    }

    public List<VlanEntry> getVlanEntry() {
        return fVlanEntry;
    }

    public VlanEntrys build() {
        return new Impl(this);
    }

    private static final class Impl implements VlanEntrys {
        private final List<VlanEntry> fVlanEntry;

        Impl(VlanEntrysBuilder builder) {
            this.fVlanEntry = builder.fVlanEntry;
        }

        @Override
        public Class<VlanEntrys> implementedInterface() {
            return VlanEntrys.class;
        }

        @Override
        public List<VlanEntry> getVlanEntry() {
            return fVlanEntry;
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
            return new Object[] {fVlanEntry};
        }

        @Override
        public String toString() {
            return "VlanEntrys" + java.util.Arrays.deepToString(values());
        }
    }
}
