// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswifgroupspeed.rev200604.lsw._if.group.speed.business.slot;

/**
 * Chained setters fill speed and index, and build() copies them into an immutable Impl.
 */
public class GroupBuilder {
    private java.lang.String fConfigSpeed;
    private java.lang.Long fGroupIndex;

    public GroupBuilder() {
    }

    public GroupBuilder(Group base) {
        this.fConfigSpeed = base.getConfigSpeed();
        this.fGroupIndex = base.getGroupIndex();
    }

    public GroupBuilder setConfigSpeed(java.lang.String value) {
        this.fConfigSpeed = value;
        return this;
    }

    public java.lang.String getConfigSpeed() {
        return fConfigSpeed;
    }

    public GroupBuilder setGroupIndex(java.lang.Long value) {
        this.fGroupIndex = value;
        return this;
    }

    public java.lang.Long getGroupIndex() {
        return fGroupIndex;
    }

    public Group build() {
        return new Impl(this);
    }

    private static final class Impl implements Group {
        private final java.lang.String fConfigSpeed;
        private final java.lang.Long fGroupIndex;

        Impl(GroupBuilder builder) {
            this.fConfigSpeed = builder.fConfigSpeed;
            this.fGroupIndex = builder.fGroupIndex;
        }

        @Override
        public Class<Group> implementedInterface() {
            return Group.class;
        }

        @Override
        public java.lang.String getConfigSpeed() {
            return fConfigSpeed;
        }

        @Override
        public java.lang.Long getGroupIndex() {
            return fGroupIndex;
        }

        @Override
        public boolean equals(Object other) {
            // Equal only to another Impl from this stub, whereas generated bindings accept any
            // DataObject whose implementedInterface() is Group.
            return other instanceof Impl && java.util.Arrays.deepEquals(values(), ((Impl) other).values());
        }

        @Override
        public int hashCode() {
            return java.util.Arrays.deepHashCode(values());
        }

        private Object[] values() {
            return new Object[] {fConfigSpeed, fGroupIndex};
        }

        @Override
        public String toString() {
            return "Group" + java.util.Arrays.deepToString(values());
        }
    }
}
