// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswifgroupspeed.rev200604;

/**
 * build() wraps the slot list reference, null included, in an immutable Impl.
 */
public class LswIfGroupSpeedBusinessBuilder {
    private java.util.List<org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswifgroupspeed.rev200604.lsw._if.group.speed.business.Slot> fSlot;

    public LswIfGroupSpeedBusinessBuilder() {
    }

    public LswIfGroupSpeedBusinessBuilder(LswIfGroupSpeedBusiness base) {
        this.fSlot = base.getSlot();
    }

    public LswIfGroupSpeedBusinessBuilder setSlot(java.util.List<org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswifgroupspeed.rev200604.lsw._if.group.speed.business.Slot> value) {
        this.fSlot = value;
        return this;
    }

    public java.util.List<org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswifgroupspeed.rev200604.lsw._if.group.speed.business.Slot> getSlot() {
        return fSlot;
    }

    public LswIfGroupSpeedBusiness build() {
        return new Impl(this);
    }

    private static final class Impl implements LswIfGroupSpeedBusiness {
        private final java.util.List<org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswifgroupspeed.rev200604.lsw._if.group.speed.business.Slot> fSlot;

        Impl(LswIfGroupSpeedBusinessBuilder builder) {
            this.fSlot = builder.fSlot;
        }

        @Override
        public Class<LswIfGroupSpeedBusiness> implementedInterface() {
            return LswIfGroupSpeedBusiness.class;
        }

        @Override
        public java.util.List<org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswifgroupspeed.rev200604.lsw._if.group.speed.business.Slot> getSlot() {
            return fSlot;
        }

        @Override
        public boolean equals(Object other) {
            // Equal only to another Impl from this stub, whereas generated bindings accept any
            // DataObject whose implementedInterface() is LswIfGroupSpeedBusiness.
            return other instanceof Impl && java.util.Arrays.deepEquals(values(), ((Impl) other).values());
        }

        @Override
        public int hashCode() {
            return java.util.Arrays.deepHashCode(values());
        }

        private Object[] values() {
            return new Object[] {fSlot};
        }

        @Override
        public String toString() {
            return "LswIfGroupSpeedBusiness" + java.util.Arrays.deepToString(values());
        }
    }
}
