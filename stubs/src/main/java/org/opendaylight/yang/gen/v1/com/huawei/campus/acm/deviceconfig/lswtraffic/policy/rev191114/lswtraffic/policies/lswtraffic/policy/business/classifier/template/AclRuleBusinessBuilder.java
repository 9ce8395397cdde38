// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswtraffic.policy.rev191114.lswtraffic.policies.lswtraffic.policy.business.classifier.template;

public class AclRuleBusinessBuilder {

    public AclRuleBusinessBuilder() {
    }

    public AclRuleBusinessBuilder(AclRuleBusiness base) {
    }

    public AclRuleBusiness build() {
        return new Impl(this);
    }

    private static final class Impl implements AclRuleBusiness {

        Impl(AclRuleBusinessBuilder builder) {
        }

        @Override
        public Class<AclRuleBusiness> implementedInterface() {
            return AclRuleBusiness.class;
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
            return "AclRuleBusiness" + java.util.Arrays.deepToString(values());
        }
    }
}
