// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.apsubnet.rev190918.apsubnet.business.network.cfg.dhcp.cfg.dhcp.server.lease.cfg.time.cfg;


public class UnlimitedCfgBuilder {
    private Boolean fUnlimitedCfg;

    public UnlimitedCfgBuilder() {
    }

    public UnlimitedCfgBuilder(UnlimitedCfg base) {
        this.fUnlimitedCfg = base.isUnlimitedCfg();
    }

    public UnlimitedCfgBuilder setUnlimitedCfg(Boolean value) {
        this.fUnlimitedCfg = value;
        return this;
    }

    public Boolean isUnlimitedCfg() {
        return fUnlimitedCfg;
    }

    public UnlimitedCfg build() {
        return new Impl(this);
    }

    private static final class Impl implements UnlimitedCfg {
        private final Boolean fUnlimitedCfg;

        Impl(UnlimitedCfgBuilder builder) {
            this.fUnlimitedCfg = builder.fUnlimitedCfg;
        }

        @Override
        public Class<UnlimitedCfg> implementedInterface() {
            return UnlimitedCfg.class;
        }

        @Override
        public Boolean isUnlimitedCfg() {
            return fUnlimitedCfg;
        }

        /**
         * Only this stub's Impl can compare equal, unlike generated bindings, which match any
         * DataObject implementing UnlimitedCfg.
         */
        @Override
        public boolean equals(Object other) {
            return other instanceof Impl && java.util.Arrays.deepEquals(values(), ((Impl) other).values());
        }

        @Override
        public int hashCode() {
            return java.util.Arrays.deepHashCode(values());
        }

        private Object[] values() {
            return new Object[] {fUnlimitedCfg};
        }

        @Override
        public String toString() {
            return "UnlimitedCfg" + java.util.Arrays.deepToString(values());
        }
    }
}
