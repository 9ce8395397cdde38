// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.ssid.rev151223.ap.ssids.ssid.vlan.entrys;

import java.util.List;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.ssid.rev151223.ap.ssids.ssid.vlan.entrys.vlan.entry.TagEntry;

public class VlanEntryBuilder {
    private Byte fPriority;
    private List<TagEntry> fTagEntry;
    private String fVlanId;
    private Integer fId;

    public VlanEntryBuilder() {
    }

    public VlanEntryBuilder(VlanEntry base) {
        this.fPriority = base.getPriority();
        this.fTagEntry = base.getTagEntry();
        this.fVlanId = base.getVlanId();
        this.fId = base.getId();
    }

    public VlanEntryBuilder setPriority(Byte value) {
        this.fPriority = value;
        return this;
    }

    public Byte getPriority() {
        return fPriority;
    }

    public VlanEntryBuilder setTagEntry(List<TagEntry> value) {
        this.fTagEntry = value;
        return this;
    }

    public List<TagEntry> getTagEntry() {
        return fTagEntry;
    }

    public VlanEntryBuilder setVlanId(String value) {
        this.fVlanId = value;
        return this;
    }

    public String getVlanId() {
        return fVlanId;
    }

    public VlanEntryBuilder setId(Integer value) {
        this.fId = value;
        return this;
    }

    public Integer getId() {
        return fId;
    }

    public VlanEntry build() {
        return new Impl(this);
    }

    private static final class Impl implements VlanEntry {
        private final Byte fPriority;
        private final List<TagEntry> fTagEntry;
        private final String fVlanId;
        private final Integer fId;

        Impl(VlanEntryBuilder builder) {
            this.fPriority = builder.fPriority;
            this.fTagEntry = builder.fTagEntry;
            this.fVlanId = builder.fVlanId;
            this.fId = builder.fId;
        }

        @Override
        public Class<VlanEntry> implementedInterface() {
            return VlanEntry.class;
        }

        @Override
        public Byte getPriority() {
            return fPriority;
        }

        @Override
        public List<TagEntry> getTagEntry() {
            return fTagEntry;
        }

        @Override
        public String getVlanId() {
            return fVlanId;
        }

        @Override
        public Integer getId() {
            return fId;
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
            return new Object[] {fPriority, fTagEntry, fVlanId, fId};
        }

        @Override
        public String toString() {
            return "VlanEntry" + java.util.Arrays.deepToString(values());
        }
    }
}
