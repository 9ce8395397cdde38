// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.network.rev151016.network.business.network.dhcp.cfg.dhcp.server.lease.cfg.time.cfg.lease.time.cfg;


public class LeaseTimeCfgBuilder {

    public LeaseTimeCfgBuilder() {
    }

    public LeaseTimeCfgBuilder(LeaseTimeCfg base) {
    }

    public LeaseTimeCfg build() {
        return new Impl(this);
    }

    private static final class Impl implements LeaseTimeCfg {

        Impl(LeaseTimeCfgBuilder builder) {
        }

        @Override
        public Class<LeaseTimeCfg> implementedInterface() {
            return LeaseTimeCfg.class;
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
            return "LeaseTimeCfg" + java.util.Arrays.deepToString(values());
        }
    }
}
