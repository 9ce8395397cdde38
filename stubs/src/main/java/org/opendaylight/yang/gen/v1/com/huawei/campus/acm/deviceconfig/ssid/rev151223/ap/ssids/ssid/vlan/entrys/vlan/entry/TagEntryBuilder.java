// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.ssid.rev151223.ap.ssids.ssid.vlan.entrys.vlan.entry;


public class TagEntryBuilder {
    private String fTagId;

    public TagEntryBuilder() {
    }

    public TagEntryBuilder(TagEntry base) {
        this.fTagId = base.getTagId();
    }

    public TagEntryBuilder setTagId(String value) {
        this.fTagId = value;
        return this;
    }

    public String getTagId() {
        return fTagId;
    }

    public TagEntry build() {
        return new Impl(this);
    }

    private static final class Impl implements TagEntry {
        private final String fTagId;

        Impl(TagEntryBuilder builder) {
            this.fTagId = builder.fTagId;
        }

        @Override
        public Class<TagEntry> implementedInterface() {
            return TagEntry.class;
        }

        @Override
        public String getTagId() {
            return fTagId;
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
            return new Object[] {fTagId};
        }

        @Override
        public String toString() {
            return "TagEntry" + java.util.Arrays.deepToString(values());
        }
    }
}
