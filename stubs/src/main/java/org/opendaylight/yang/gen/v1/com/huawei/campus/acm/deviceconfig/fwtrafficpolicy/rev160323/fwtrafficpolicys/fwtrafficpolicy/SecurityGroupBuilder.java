// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwtrafficpolicy.rev160323.fwtrafficpolicys.fwtrafficpolicy;


public class SecurityGroupBuilder {

    public SecurityGroupBuilder() {
    }

    public SecurityGroupBuilder(SecurityGroup base) {
    }

    public SecurityGroup build() {
        return new Impl(this);
    }

    private static final class Impl implements SecurityGroup {

        Impl(SecurityGroupBuilder builder) {
        }

        @Override
        public Class<SecurityGroup> implementedInterface() {
            return SecurityGroup.class;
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
            return "SecurityGroup" + java.util.Arrays.deepToString(values());
        }
    }
}
