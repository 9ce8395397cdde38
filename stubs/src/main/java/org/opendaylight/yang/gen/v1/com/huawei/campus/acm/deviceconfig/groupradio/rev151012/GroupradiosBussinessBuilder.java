// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.groupradio.rev151012;


public class GroupradiosBussinessBuilder {

    public GroupradiosBussinessBuilder() {
    }

    public GroupradiosBussinessBuilder(GroupradiosBussiness base) {
    }

    public GroupradiosBussiness build() {
        return new Impl(this);
    }

    private static final class Impl implements GroupradiosBussiness {

        Impl(GroupradiosBussinessBuilder builder) {
        }

        @Override
        public Class<GroupradiosBussiness> implementedInterface() {
            return GroupradiosBussiness.class;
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
            return new Object[] {};
        }

        @Override
        public String toString() {
            return "GroupradiosBussiness" + java.util.Arrays.deepToString(values());
        }
    }
}
