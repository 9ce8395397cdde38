// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwipsec.rev160427.fwipsec.vpn.nat.policy.vsys;

public class RuleBuilder {

    public RuleBuilder() {
    }

    public RuleBuilder(Rule base) {
    }

    public Rule build() {
        return new Impl(this);
    }

    private static final class Impl implements Rule {

        Impl(RuleBuilder builder) {
        }

        @Override
        public Class<Rule> implementedInterface() {
            return Rule.class;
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
            return "Rule" + java.util.Arrays.deepToString(values());
        }
    }
}
