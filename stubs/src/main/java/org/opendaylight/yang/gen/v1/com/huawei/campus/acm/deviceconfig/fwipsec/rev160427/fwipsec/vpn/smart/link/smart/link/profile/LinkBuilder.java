// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwipsec.rev160427.fwipsec.vpn.smart.link.smart.link.profile;


public class LinkBuilder {

    public LinkBuilder() {
    }

    public LinkBuilder(Link base) {
    }

    public Link build() {
        return new Impl(this);
    }

    private static final class Impl implements Link {

        Impl(LinkBuilder builder) {
        }

        @Override
        public Class<Link> implementedInterface() {
            return Link.class;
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
            return "Link" + java.util.Arrays.deepToString(values());
        }
    }
}
