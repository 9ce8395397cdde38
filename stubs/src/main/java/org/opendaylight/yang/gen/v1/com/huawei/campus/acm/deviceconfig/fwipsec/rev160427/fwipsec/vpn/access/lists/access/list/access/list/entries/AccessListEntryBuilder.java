// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwipsec.rev160427.fwipsec.vpn.access.lists.access.list.access.list.entries;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwipsec.rev160427.fwipsec.vpn.access.lists.access.list.access.list.entries.access.list.entry.Actions;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwipsec.rev160427.fwipsec.vpn.access.lists.access.list.access.list.entries.access.list.entry.Matches;


/**
 * Builds AccessListEntry values by copying each setter's value into an immutable Impl. Unlike the
 * generated binding, this stub keeps no augmentations, and equals matches only other instances
 * built here.
 */
public class AccessListEntryBuilder {
    private String fRuleName;
    private Matches fMatches;
    private Actions fActions;

    public AccessListEntryBuilder() {
    }

    public AccessListEntryBuilder(AccessListEntry base) {
        this.fRuleName = base.getRuleName();
        this.fMatches = base.getMatches();
        this.fActions = base.getActions();
    }

    public AccessListEntryBuilder setRuleName(String value) {
        this.fRuleName = value;
        return this;
    }

    public String getRuleName() {
        return fRuleName;
    }

    public AccessListEntryBuilder setMatches(Matches value) {
        this.fMatches = value;
        return this;
    }

    public Matches getMatches() {
        return fMatches;
    }

    public AccessListEntryBuilder setActions(Actions value) {
        this.fActions = value;
        return this;
    }

    public Actions getActions() {
        return fActions;
    }

    public AccessListEntry build() {
        return new Impl(this);
    }

    private static final class Impl implements AccessListEntry {
        private final String fRuleName;
        private final Matches fMatches;
        private final Actions fActions;

        Impl(AccessListEntryBuilder builder) {
            this.fRuleName = builder.fRuleName;
            this.fMatches = builder.fMatches;
            this.fActions = builder.fActions;
        }

        @Override
        public Class<AccessListEntry> implementedInterface() {
            return AccessListEntry.class;
        }

        @Override
        public String getRuleName() {
            return fRuleName;
        }

        @Override
        public Matches getMatches() {
            return fMatches;
        }

        @Override
        public Actions getActions() {
            return fActions;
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
            return new Object[] {fRuleName, fMatches, fActions};
        }

        @Override
        public String toString() {
            // The values are printed in square brackets without field names, unlike the generated
            // binding's name=value pairs in braces.
            return "AccessListEntry" + java.util.Arrays.deepToString(values());
        }
    }
}
