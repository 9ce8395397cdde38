// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwipsec.rev160427.fwipsec.vpn.access.lists.access.list;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwipsec.rev160427.fwipsec.vpn.access.lists.access.list.access.list.entries.AccessListEntry;

import java.util.List;


/**
 * Builds AccessListEntries values without augmentations. Unlike the generated binding, equals
 * holds only between instances of this stub rather than across any AccessListEntries
 * implementation.
 */
public class AccessListEntriesBuilder {
    private List<AccessListEntry> fAccessListEntry;

    public AccessListEntriesBuilder() {
    }

    public AccessListEntriesBuilder(AccessListEntries base) {
        this.fAccessListEntry = base.getAccessListEntry();
    }

    public AccessListEntriesBuilder setAccessListEntry(List<AccessListEntry> value) {
        this.fAccessListEntry = value;
        return this;
    }

    public List<AccessListEntry> getAccessListEntry() {
        return fAccessListEntry;
    }

    public AccessListEntries build() {
        return new Impl(this);
    }

    private static final class Impl implements AccessListEntries {
        private final List<AccessListEntry> fAccessListEntry;

        Impl(AccessListEntriesBuilder builder) {
            this.fAccessListEntry = builder.fAccessListEntry;
        }

        @Override
        public Class<AccessListEntries> implementedInterface() {
            return AccessListEntries.class;
        }

        @Override
        public List<AccessListEntry> getAccessListEntry() {
            return fAccessListEntry;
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
            return new Object[] {fAccessListEntry};
        }

        @Override
        public String toString() {
            return "AccessListEntries" + java.util.Arrays.deepToString(values());
        }
    }
}
