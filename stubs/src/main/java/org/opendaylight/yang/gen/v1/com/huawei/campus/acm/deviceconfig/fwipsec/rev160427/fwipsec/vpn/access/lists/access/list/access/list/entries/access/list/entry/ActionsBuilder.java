// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwipsec.rev160427.fwipsec.vpn.access.lists.access.list.access.list.entries.access.list.entry;


/**
 * Builds Actions values without augmentations. Unlike the generated binding, equals holds only
 * between instances of this stub.
 */
public class ActionsBuilder {
    private Boolean fPermit;

    public ActionsBuilder() {
    }

    public ActionsBuilder(Actions base) {
        this.fPermit = base.isPermit();
    }

    public ActionsBuilder setPermit(Boolean value) {
        this.fPermit = value;
        return this;
    }

    public Boolean isPermit() {
        return fPermit;
    }

    public Actions build() {
        return new Impl(this);
    }

    private static final class Impl implements Actions {
        private final Boolean fPermit;

        Impl(ActionsBuilder builder) {
            this.fPermit = builder.fPermit;
        }

        @Override
        public Class<Actions> implementedInterface() {
            return Actions.class;
        }

        @Override
        public Boolean isPermit() {
            return fPermit;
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
            return new Object[] {fPermit};
        }

        @Override
        public String toString() {
            return "Actions" + java.util.Arrays.deepToString(values());
        }
    }
}
