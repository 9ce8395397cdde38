// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwsecureauth.rev171121.radius.content.radius.advance;


public class DisableAttributeListBuilder {

    public DisableAttributeListBuilder() {
    }

    public DisableAttributeListBuilder(DisableAttributeList base) {
    }

    public DisableAttributeList build() {
        return new Impl(this);
    }

    private static final class Impl implements DisableAttributeList {

        Impl(DisableAttributeListBuilder builder) {
        }

        @Override
        public Class<DisableAttributeList> implementedInterface() {
            return DisableAttributeList.class;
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
            return "DisableAttributeList" + java.util.Arrays.deepToString(values());
        }
    }
}
