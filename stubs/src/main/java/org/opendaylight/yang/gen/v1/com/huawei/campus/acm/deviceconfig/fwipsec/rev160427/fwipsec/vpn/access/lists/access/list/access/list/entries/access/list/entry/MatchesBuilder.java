// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwipsec.rev160427.fwipsec.vpn.access.lists.access.list.access.list.entries.access.list.entry;


public class MatchesBuilder {

    public MatchesBuilder() {
    }

    public MatchesBuilder(Matches base) {
    }

    public Matches build() {
        return new Impl(this);
    }

    private static final class Impl implements Matches {

        Impl(MatchesBuilder builder) {
        }

        @Override
        public Class<Matches> implementedInterface() {
            return Matches.class;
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
            return new Object[] {};
        }

        @Override
        public String toString() {
            return "Matches" + java.util.Arrays.deepToString(values());
        }
    }
}
