// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.secureauth.rev160114.escape.profile.content.escape.profile;


public class Ipv4RuleBuilder {

    public Ipv4RuleBuilder() {
    }

    public Ipv4RuleBuilder(Ipv4Rule base) {
    }

    public Ipv4Rule build() {
        return new Impl(this);
    }

    private static final class Impl implements Ipv4Rule {

        Impl(Ipv4RuleBuilder builder) {
        }

        @Override
        public Class<Ipv4Rule> implementedInterface() {
            return Ipv4Rule.class;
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
            return "Ipv4Rule" + java.util.Arrays.deepToString(values());
        }
    }
}
