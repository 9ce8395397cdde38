// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwipsec.rev160427.fwipsec.vpn.smart.link;


public class SmartLinkProfileBuilder {

    public SmartLinkProfileBuilder() {
    }

    public SmartLinkProfileBuilder(SmartLinkProfile base) {
    }

    public SmartLinkProfile build() {
        return new Impl(this);
    }

    private static final class Impl implements SmartLinkProfile {

        Impl(SmartLinkProfileBuilder builder) {
        }

        @Override
        public Class<SmartLinkProfile> implementedInterface() {
            return SmartLinkProfile.class;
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
            return "SmartLinkProfile" + java.util.Arrays.deepToString(values());
        }
    }
}
