// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.customapp.rev191209.custom.app.business.custom.app;


public class AppRuleBuilder {

    public AppRuleBuilder() {
    }

    public AppRuleBuilder(AppRule base) {
    }

    public AppRule build() {
        return new Impl(this);
    }

    private static final class Impl implements AppRule {

        Impl(AppRuleBuilder builder) {
        }

        @Override
        public Class<AppRule> implementedInterface() {
            return AppRule.class;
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
            return "AppRule" + java.util.Arrays.deepToString(values());
        }
    }
}
