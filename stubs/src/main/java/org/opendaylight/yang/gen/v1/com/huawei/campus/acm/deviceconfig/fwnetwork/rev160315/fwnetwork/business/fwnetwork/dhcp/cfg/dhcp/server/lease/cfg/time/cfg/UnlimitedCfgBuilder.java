// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwnetwork.rev160315.fwnetwork.business.fwnetwork.dhcp.cfg.dhcp.server.lease.cfg.time.cfg;


public class UnlimitedCfgBuilder {

    public UnlimitedCfgBuilder() {
    }

    public UnlimitedCfgBuilder(UnlimitedCfg base) {
    }

    public UnlimitedCfg build() {
        return new Impl(this);
    }

    private static final class Impl implements UnlimitedCfg {

        Impl(UnlimitedCfgBuilder builder) {
        }

        @Override
        public Class<UnlimitedCfg> implementedInterface() {
            return UnlimitedCfg.class;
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
            return "UnlimitedCfg" + java.util.Arrays.deepToString(values());
        }
    }
}
