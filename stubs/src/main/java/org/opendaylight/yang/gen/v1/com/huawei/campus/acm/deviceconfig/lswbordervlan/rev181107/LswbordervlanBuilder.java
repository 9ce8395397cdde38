// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswbordervlan.rev181107;

public class LswbordervlanBuilder {
    private java.util.List<org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswbordervlan.rev181107.lswbordervlan.BorderVlan> fBorderVlan;
    private java.util.List<org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswbordervlan.rev181107.lswbordervlan.PhysicalInterface> fPhysicalInterface;
    private java.util.List<org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswbordervlan.rev181107.lswbordervlan.VlanifInterface> fVlanifInterface;

    public LswbordervlanBuilder() {
    }

    public LswbordervlanBuilder(Lswbordervlan base) {
        this.fBorderVlan = base.getBorderVlan();
        this.fPhysicalInterface = base.getPhysicalInterface();
        this.fVlanifInterface = base.getVlanifInterface();
    }

    public LswbordervlanBuilder setBorderVlan(java.util.List<org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswbordervlan.rev181107.lswbordervlan.BorderVlan> value) {
        this.fBorderVlan = value;
        return this;
    }

    public java.util.List<org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswbordervlan.rev181107.lswbordervlan.BorderVlan> getBorderVlan() {
        return fBorderVlan;
    }

    public LswbordervlanBuilder setPhysicalInterface(java.util.List<org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswbordervlan.rev181107.lswbordervlan.PhysicalInterface> value) {
        this.fPhysicalInterface = value;
        return this;
    }

    public java.util.List<org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswbordervlan.rev181107.lswbordervlan.PhysicalInterface> getPhysicalInterface() {
        return fPhysicalInterface;
    }

    public LswbordervlanBuilder setVlanifInterface(java.util.List<org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswbordervlan.rev181107.lswbordervlan.VlanifInterface> value) {
        this.fVlanifInterface = value;
        return this;
    }

    public java.util.List<org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswbordervlan.rev181107.lswbordervlan.VlanifInterface> getVlanifInterface() {
        return fVlanifInterface;
    }

    public Lswbordervlan build() {
        return new Impl(this);
    }

    private static final class Impl implements Lswbordervlan {
        private final java.util.List<org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswbordervlan.rev181107.lswbordervlan.BorderVlan> fBorderVlan;
        private final java.util.List<org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswbordervlan.rev181107.lswbordervlan.PhysicalInterface> fPhysicalInterface;
        private final java.util.List<org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswbordervlan.rev181107.lswbordervlan.VlanifInterface> fVlanifInterface;

        Impl(LswbordervlanBuilder builder) {
            this.fBorderVlan = builder.fBorderVlan;
            this.fPhysicalInterface = builder.fPhysicalInterface;
            this.fVlanifInterface = builder.fVlanifInterface;
        }

        @Override
        public Class<Lswbordervlan> implementedInterface() {
            return Lswbordervlan.class;
        }

        @Override
        public java.util.List<org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswbordervlan.rev181107.lswbordervlan.BorderVlan> getBorderVlan() {
            return fBorderVlan;
        }

        @Override
        public java.util.List<org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswbordervlan.rev181107.lswbordervlan.PhysicalInterface> getPhysicalInterface() {
            return fPhysicalInterface;
        }

        @Override
        public java.util.List<org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswbordervlan.rev181107.lswbordervlan.VlanifInterface> getVlanifInterface() {
            return fVlanifInterface;
        }

        /**
         * This equals is true only against another instance of this Impl. The generated
         * OpenDaylight class also accepts any DataObject whose implementedInterface() is
         * Lswbordervlan and compares the three lists field by field.
         */
        @Override
        public boolean equals(Object other) {
            return other instanceof Impl && java.util.Arrays.deepEquals(values(), ((Impl) other).values());
        }

        @Override
        public int hashCode() {
            return java.util.Arrays.deepHashCode(values());
        }

        private Object[] values() {
            return new Object[] {fBorderVlan, fPhysicalInterface, fVlanifInterface};
        }

        /**
         * Prints the name and bracketed lists in field order, for example Lswbordervlan[null,
         * null, null] when nothing is set, not the name=value form of generated bindings.
         */
        @Override
        public String toString() {
            return "Lswbordervlan" + java.util.Arrays.deepToString(values());
        }
    }
}
