// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.apdhcp.rev160217.apdhcp.business;


public class DnsCfgBuilder {
    private Boolean fDynamicDns;

    public DnsCfgBuilder() {
    }

    public DnsCfgBuilder(DnsCfg base) {
        this.fDynamicDns = base.getDynamicDns();
    }

    public DnsCfgBuilder setDynamicDns(Boolean value) {
        this.fDynamicDns = value;
        return this;
    }

    public Boolean getDynamicDns() {
        return fDynamicDns;
    }

    public DnsCfg build() {
        return new Impl(this);
    }

    private static final class Impl implements DnsCfg {
        private final Boolean fDynamicDns;

        Impl(DnsCfgBuilder builder) {
            this.fDynamicDns = builder.fDynamicDns;
        }

        @Override
        public Class<DnsCfg> implementedInterface() {
            return DnsCfg.class;
        }

        @Override
        public Boolean getDynamicDns() {
            return fDynamicDns;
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
            return new Object[] {fDynamicDns};
        }

        @Override
        public String toString() {
            return "DnsCfg" + java.util.Arrays.deepToString(values());
        }
    }
}
