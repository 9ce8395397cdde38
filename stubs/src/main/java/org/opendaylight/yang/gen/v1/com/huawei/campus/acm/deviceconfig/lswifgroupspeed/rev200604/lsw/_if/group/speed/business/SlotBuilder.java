// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswifgroupspeed.rev200604.lsw._if.group.speed.business;

/**
 * Chained setters fill the device id and the group list, and build() copies both references into
 * an immutable Impl.
 */
public class SlotBuilder {
    private java.lang.String fDeviceId;
    private java.util.List<org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswifgroupspeed.rev200604.lsw._if.group.speed.business.slot.Group> fGroup;

    public SlotBuilder() {
    }

    public SlotBuilder(Slot base) {
        this.fDeviceId = base.getDeviceId();
        this.fGroup = base.getGroup();
    }

    public SlotBuilder setDeviceId(java.lang.String value) {
        this.fDeviceId = value;
        return this;
    }

    public java.lang.String getDeviceId() {
        return fDeviceId;
    }

    public SlotBuilder setGroup(java.util.List<org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswifgroupspeed.rev200604.lsw._if.group.speed.business.slot.Group> value) {
        this.fGroup = value;
        return this;
    }

    public java.util.List<org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswifgroupspeed.rev200604.lsw._if.group.speed.business.slot.Group> getGroup() {
        return fGroup;
    }

    public Slot build() {
        return new Impl(this);
    }

    private static final class Impl implements Slot {
        private final java.lang.String fDeviceId;
        private final java.util.List<org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswifgroupspeed.rev200604.lsw._if.group.speed.business.slot.Group> fGroup;

        Impl(SlotBuilder builder) {
            this.fDeviceId = builder.fDeviceId;
            this.fGroup = builder.fGroup;
        }

        @Override
        public Class<Slot> implementedInterface() {
            return Slot.class;
        }

        @Override
        public java.lang.String getDeviceId() {
            return fDeviceId;
        }

        @Override
        public java.util.List<org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswifgroupspeed.rev200604.lsw._if.group.speed.business.slot.Group> getGroup() {
            return fGroup;
        }

        @Override
        public boolean equals(Object other) {
            // Equal only to another Impl from this stub, whereas generated bindings accept any
            // DataObject whose implementedInterface() is Slot.
            return other instanceof Impl && java.util.Arrays.deepEquals(values(), ((Impl) other).values());
        }

        @Override
        public int hashCode() {
            return java.util.Arrays.deepHashCode(values());
        }

        private Object[] values() {
            return new Object[] {fDeviceId, fGroup};
        }

        @Override
        public String toString() {
            return "Slot" + java.util.Arrays.deepToString(values());
        }
    }
}
