// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.apmesh.rev190508.mesh.cfg;


/**
 * build() freezes the member device id into an Impl whose equals matches only another Impl, unlike
 * generated bindings, which accept any DataObject with the same implementedInterface.
 */
public class MemberListBuilder {
    private String fMemberDeviceId;

    public MemberListBuilder() {
    }

    public MemberListBuilder(MemberList base) {
        this.fMemberDeviceId = base.getMemberDeviceId();
    }

    public MemberListBuilder setMemberDeviceId(String value) {
        this.fMemberDeviceId = value;
        return this;
    }

    public String getMemberDeviceId() {
        return fMemberDeviceId;
    }

    public MemberList build() {
        return new Impl(this);
    }

    private static final class Impl implements MemberList {
        private final String fMemberDeviceId;

        Impl(MemberListBuilder builder) {
            this.fMemberDeviceId = builder.fMemberDeviceId;
        }

        @Override
        public Class<MemberList> implementedInterface() {
            return MemberList.class;
        }

        @Override
        public String getMemberDeviceId() {
            return fMemberDeviceId;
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
            return new Object[] {fMemberDeviceId};
        }

        @Override
        public String toString() {
            return "MemberList" + java.util.Arrays.deepToString(values());
        }
    }
}
