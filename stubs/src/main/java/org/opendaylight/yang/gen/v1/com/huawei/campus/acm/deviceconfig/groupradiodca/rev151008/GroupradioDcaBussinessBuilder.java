// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.groupradiodca.rev151008;


/**
 * Builds an empty GroupradioDcaBussiness. The copy constructor ignores its argument, and any two
 * built values compare equal.
 */
public class GroupradioDcaBussinessBuilder {

    public GroupradioDcaBussinessBuilder() {
    }

    public GroupradioDcaBussinessBuilder(GroupradioDcaBussiness base) {
    }

    public GroupradioDcaBussiness build() {
        return new Impl(this);
    }

    private static final class Impl implements GroupradioDcaBussiness {

        Impl(GroupradioDcaBussinessBuilder builder) {
        }

        @Override
        public Class<GroupradioDcaBussiness> implementedInterface() {
            return GroupradioDcaBussiness.class;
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
            return "GroupradioDcaBussiness" + java.util.Arrays.deepToString(values());
        }
    }
}
