// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswbordervlan.rev181107.lswbordervlan.physical._interface.hybrid;

/**
 * Setters chain, and build() copies both fields into an immutable Impl. This stub omits the
 * augmentations the generated binding keeps.
 */
public class UntaggedVlanBuilder {
    private java.lang.String fOperation;
    private java.lang.String fVlanid;

    public UntaggedVlanBuilder() {
    }

    public UntaggedVlanBuilder(UntaggedVlan base) {
        this.fOperation = base.getOperation();
        this.fVlanid = base.getVlanid();
    }

    public UntaggedVlanBuilder setOperation(java.lang.String value) {
        this.fOperation = value;
        return this;
    }

    public java.lang.String getOperation() {
        return fOperation;
    }

    public UntaggedVlanBuilder setVlanid(java.lang.String value) {
        this.fVlanid = value;
        return this;
    }

    public java.lang.String getVlanid() {
        return fVlanid;
    }

    public UntaggedVlan build() {
        return new Impl(this);
    }

    private static final class Impl implements UntaggedVlan {
        private final java.lang.String fOperation;
        private final java.lang.String fVlanid;

        Impl(UntaggedVlanBuilder builder) {
            this.fOperation = builder.fOperation;
            this.fVlanid = builder.fVlanid;
        }

        @Override
        public Class<UntaggedVlan> implementedInterface() {
            return UntaggedVlan.class;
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
            // UntaggedVlan.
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
            return "UntaggedVlan" + java.util.Arrays.deepToString(values());
        }
    }
}
