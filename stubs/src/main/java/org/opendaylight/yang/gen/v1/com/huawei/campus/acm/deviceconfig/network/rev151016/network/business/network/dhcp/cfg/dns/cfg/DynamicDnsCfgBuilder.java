// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.network.rev151016.network.business.network.dhcp.cfg.dns.cfg;


/**
 * Setters hold one Boolean, and build copies it into a private Impl. Its equals matches only other
 * Impl objects, unlike generated bindings, which accept any DynamicDnsCfg implementation.
 */
public class DynamicDnsCfgBuilder {
    private Boolean fDynamicDnsCfg;

    public DynamicDnsCfgBuilder() {
    }

    public DynamicDnsCfgBuilder(DynamicDnsCfg base) {
        this.fDynamicDnsCfg = base.isDynamicDnsCfg();
    }

    public DynamicDnsCfgBuilder setDynamicDnsCfg(Boolean value) {
        this.fDynamicDnsCfg = value;
        return this;
    }

    public Boolean isDynamicDnsCfg() {
        return fDynamicDnsCfg;
    }

    public DynamicDnsCfg build() {
        return new Impl(this);
    }

    private static final class Impl implements DynamicDnsCfg {
        private final Boolean fDynamicDnsCfg;

        Impl(DynamicDnsCfgBuilder builder) {
            this.fDynamicDnsCfg = builder.fDynamicDnsCfg;
        }

        @Override
        public Class<DynamicDnsCfg> implementedInterface() {
            return DynamicDnsCfg.class;
        }

        @Override
        public Boolean isDynamicDnsCfg() {
            return fDynamicDnsCfg;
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
            return new Object[] {fDynamicDnsCfg};
        }

        @Override
        public String toString() {
            return "DynamicDnsCfg" + java.util.Arrays.deepToString(values());
        }
    }
}
