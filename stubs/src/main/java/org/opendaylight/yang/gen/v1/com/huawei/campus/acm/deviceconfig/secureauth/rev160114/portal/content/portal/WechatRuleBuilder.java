// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.secureauth.rev160114.portal.content.portal;


public class WechatRuleBuilder {
    private String fIp;
    private String fMode;

    public WechatRuleBuilder() {
    }

    public WechatRuleBuilder(WechatRule base) {
        this.fIp = base.getIp();
        this.fMode = base.getMode();
    }

    public WechatRuleBuilder setIp(String value) {
        this.fIp = value;
        return this;
    }

    public String getIp() {
        return fIp;
    }

    public WechatRuleBuilder setMode(String value) {
        this.fMode = value;
        return this;
    }

    public String getMode() {
        return fMode;
    }

    public WechatRule build() {
        return new Impl(this);
    }

    private static final class Impl implements WechatRule {
        private final String fIp;
        private final String fMode;

        Impl(WechatRuleBuilder builder) {
            this.fIp = builder.fIp;
            this.fMode = builder.fMode;
        }

        @Override
        public Class<WechatRule> implementedInterface() {
            return WechatRule.class;
        }

        @Override
        public String getIp() {
            return fIp;
        }

        @Override
        public String getMode() {
            return fMode;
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
            return new Object[] {fIp, fMode};
        }

        @Override
        public String toString() {
            return "WechatRule" + java.util.Arrays.deepToString(values());
        }
    }
}
