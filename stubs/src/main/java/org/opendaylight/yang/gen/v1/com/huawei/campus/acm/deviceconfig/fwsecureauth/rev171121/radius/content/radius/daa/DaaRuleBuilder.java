// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwsecureauth.rev171121.radius.content.radius.daa;


/**
 * Collects an IP, mask and subnet string and copies them into an immutable DaaRule on build().
 */
public class DaaRuleBuilder {
    private String fIp;
    private String fMask;
    private String fSubnet;

    public DaaRuleBuilder() {
    }

    public DaaRuleBuilder(DaaRule base) {
        this.fIp = base.getIp();
        this.fMask = base.getMask();
        this.fSubnet = base.getSubnet();
    }

    public DaaRuleBuilder setIp(String value) {
        this.fIp = value;
        return this;
    }

    public String getIp() {
        return fIp;
    }

    public DaaRuleBuilder setMask(String value) {
        this.fMask = value;
        return this;
    }

    public String getMask() {
        return fMask;
    }

    public DaaRuleBuilder setSubnet(String value) {
        this.fSubnet = value;
        return this;
    }

    public String getSubnet() {
        return fSubnet;
    }

    public DaaRule build() {
        return new Impl(this);
    }

    private static final class Impl implements DaaRule {
        private final String fIp;
        private final String fMask;
        private final String fSubnet;

        Impl(DaaRuleBuilder builder) {
            this.fIp = builder.fIp;
            this.fMask = builder.fMask;
            this.fSubnet = builder.fSubnet;
        }

        @Override
        public Class<DaaRule> implementedInterface() {
            return DaaRule.class;
        }

        @Override
        public String getIp() {
            return fIp;
        }

        @Override
        public String getMask() {
            return fMask;
        }

        @Override
        public String getSubnet() {
            return fSubnet;
        }

        @Override
        public boolean equals(Object other) {
            // Equality holds only against another stub-built Impl, unlike the generated binding,
            // which accepts any DataObject implementing DaaRule with equal getters.
            return other instanceof Impl && java.util.Arrays.deepEquals(values(), ((Impl) other).values());
        }

        @Override
        public int hashCode() {
            return java.util.Arrays.deepHashCode(values());
        }

        private Object[] values() {
            return new Object[] {fIp, fMask, fSubnet};
        }

        @Override
        public String toString() {
            return "DaaRule" + java.util.Arrays.deepToString(values());
        }
    }
}
