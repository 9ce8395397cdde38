// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswbordervlan.rev181107.lswbordervlan.physical._interface.hybrid;

/**
 * Setters chain, and build() copies both fields into an immutable Impl. This stub omits the
 * augmentations the generated binding keeps.
 */
public class TaggedVlanBuilder {
    private java.lang.String fOperation;
    private java.lang.String fVlanid;

    public TaggedVlanBuilder() {
    }

    public TaggedVlanBuilder(TaggedVlan base) {
        this.fOperation = base.getOperation();
        this.fVlanid = base.getVlanid();
    }

    public TaggedVlanBuilder setOperation(java.lang.String value) {
        this.fOperation = value;
        return this;
    }

    public java.lang.String getOperation() {
        return fOperation;
    }

    public TaggedVlanBuilder setVlanid(java.lang.String value) {
        this.fVlanid = value;
        return this;
    }

    public java.lang.String getVlanid() {
        return fVlanid;
    }

    public TaggedVlan build() {
        return new Impl(this);
    }

    private static final class Impl implements TaggedVlan {
        private final java.lang.String fOperation;
        private final java.lang.String fVlanid;

        Impl(TaggedVlanBuilder builder) {
            this.fOperation = builder.fOperation;
            this.fVlanid = builder.fVlanid;
        }

        @Override
        public Class<TaggedVlan> implementedInterface() {
            return TaggedVlan.class;
        }

        @Override
        public java.lang.String getOperation() {
            return fOperation;
        }

        @Override
        public java.lang.String getVlanid() {
            return fVlanid;
        }

        @Override
        public boolean equals(Object other) {
            // Only another stub Impl can be equal, unlike the generated binding, which accepts any
            // TaggedVlan.
            return other instanceof Impl && java.util.Arrays.deepEquals(values(), ((Impl) other).values());
        }

        @Override
        public int hashCode() {
            return java.util.Arrays.deepHashCode(values());
        }

        private Object[] values() {
            return new Object[] {fOperation, fVlanid};
        }

        @Override
        public String toString() {
            return "TaggedVlan" + java.util.Arrays.deepToString(values());
        }
    }
}
