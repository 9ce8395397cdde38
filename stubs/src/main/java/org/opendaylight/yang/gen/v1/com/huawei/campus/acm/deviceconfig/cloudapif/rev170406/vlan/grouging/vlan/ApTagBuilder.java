// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.cloudapif.rev170406.vlan.grouging.vlan;

/**
 * Builds an immutable ApTag from one id; unlike generated code, its equals matches only this
 * stub's own Impl, and it carries no augmentations.
 */
public class ApTagBuilder {
    private String fId;

    public ApTagBuilder() {
    }

    public ApTagBuilder(ApTag base) {
        this.fId = base.getId();
    }

    public ApTagBuilder setId(String value) {
        this.fId = value;
        return this;
    }

    public String getId() {
        return fId;
    }

    public ApTag build() {
        return new Impl(this);
    }

    private static final class Impl implements ApTag {
        private final String fId;

        Impl(ApTagBuilder builder) {
            this.fId = builder.fId;
        }

        @Override
        public Class<ApTag> implementedInterface() {
            return ApTag.class;
        }

        @Override
        public String getId() {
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
            return new Object[] {fId};
        }

        @Override
        public String toString() {
            return "ApTag" + java.util.Arrays.deepToString(values());
        }
    }
}
