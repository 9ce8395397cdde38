// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswbordervlan.rev181107.lswbordervlan.physical._interface;

/**
 * Chained setters fill both VLAN lists, and build() copies them into an immutable Impl. Unlike the
 * generated binding, this stub has no augmentation support.
 */
public class HybridBuilder {
    private java.util.List<org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswbordervlan.rev181107.lswbordervlan.physical._interface.hybrid.TaggedVlan> fTaggedVlan;
    private java.util.List<org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswbordervlan.rev181107.lswbordervlan.physical._interface.hybrid.UntaggedVlan> fUntaggedVlan;

    public HybridBuilder() {
    }

    public HybridBuilder(Hybrid base) {
        this.fTaggedVlan = base.getTaggedVlan();
        this.fUntaggedVlan = base.getUntaggedVlan();
    }

    public HybridBuilder setTaggedVlan(java.util.List<org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswbordervlan.rev181107.lswbordervlan.physical._interface.hybrid.TaggedVlan> value) {
        this.fTaggedVlan = value;
        return this;
    }

    public java.util.List<org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswbordervlan.rev181107.lswbordervlan.physical._interface.hybrid.TaggedVlan> getTaggedVlan() {
        return fTaggedVlan;
    }

    public HybridBuilder setUntaggedVlan(java.util.List<org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswbordervlan.rev181107.lswbordervlan.physical._interface.hybrid.UntaggedVlan> value) {
        this.fUntaggedVlan = value;
        return this;
    }

    public java.util.List<org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswbordervlan.rev181107.lswbordervlan.physical._interface.hybrid.UntaggedVlan> getUntaggedVlan() {
        return fUntaggedVlan;
    }

    public Hybrid build() {
        return new Impl(this);
    }

    private static final class Impl implements Hybrid {
        private final java.util.List<org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswbordervlan.rev181107.lswbordervlan.physical._interface.hybrid.TaggedVlan> fTaggedVlan;
        private final java.util.List<org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswbordervlan.rev181107.lswbordervlan.physical._interface.hybrid.UntaggedVlan> fUntaggedVlan;

        Impl(HybridBuilder builder) {
            this.fTaggedVlan = builder.fTaggedVlan;
            this.fUntaggedVlan = builder.fUntaggedVlan;
        }

        @Override
        public Class<Hybrid> implementedInterface() {
            return Hybrid.class;
        }

        @Override
        public java.util.List<org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswbordervlan.rev181107.lswbordervlan.physical._interface.hybrid.TaggedVlan> getTaggedVlan() {
            return fTaggedVlan;
        }

        @Override
        public java.util.List<org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswbordervlan.rev181107.lswbordervlan.physical._interface.hybrid.UntaggedVlan> getUntaggedVlan() {
            return fUntaggedVlan;
        }

        @Override
        public boolean equals(Object other) {
            // Only another stub Impl compares equal, while the generated binding accepts any
            // implementation of Hybrid.
            return other instanceof Impl && java.util.Arrays.deepEquals(values(), ((Impl) other).values());
        }

        @Override
        public int hashCode() {
            return java.util.Arrays.deepHashCode(values());
        }

        private Object[] values() {
            return new Object[] {fTaggedVlan, fUntaggedVlan};
        }

        @Override
        public String toString() {
            // Values are printed by position rather than by field name as in the generated
            // binding.
            return "Hybrid" + java.util.Arrays.deepToString(values());
        }
    }
}
