// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.network.rev151016.network.business.network.dhcp.cfg.dns.cfg.dns.server.cfg;


public class DnsServerCfgBuilder {

    public DnsServerCfgBuilder() {
    }

    public DnsServerCfgBuilder(DnsServerCfg base) {
    }

    public DnsServerCfg build() {
        return new Impl(this);
    }

    private static final class Impl implements DnsServerCfg {

        Impl(DnsServerCfgBuilder builder) {
        }

        @Override
        public Class<DnsServerCfg> implementedInterface() {
            return DnsServerCfg.class;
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
            return "DnsServerCfg" + java.util.Arrays.deepToString(values());
        }
    }
}
