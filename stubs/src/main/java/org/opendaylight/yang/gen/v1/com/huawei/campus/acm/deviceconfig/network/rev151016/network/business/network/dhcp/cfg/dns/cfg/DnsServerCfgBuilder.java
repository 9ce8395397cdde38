// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.network.rev151016.network.business.network.dhcp.cfg.dns.cfg;

/**
 * Setters hold the nested DNS server container, and build stores that reference in a private Impl
 * whose equals and hashCode delegate to it. That equals matches only other Impl objects, unlike
 * generated bindings, which accept any DnsServerCfg implementation.
 */
public class DnsServerCfgBuilder {
    private org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.network.rev151016.network.business.network.dhcp.cfg.dns.cfg.dns.server.cfg.DnsServerCfg fDnsServerCfg;

    public DnsServerCfgBuilder() {
    }

    public DnsServerCfgBuilder(DnsServerCfg base) {
        this.fDnsServerCfg = base.getDnsServerCfg();
    }

    public DnsServerCfgBuilder setDnsServerCfg(org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.network.rev151016.network.business.network.dhcp.cfg.dns.cfg.dns.server.cfg.DnsServerCfg value) {
        this.fDnsServerCfg = value;
        return this;
    }

    public org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.network.rev151016.network.business.network.dhcp.cfg.dns.cfg.dns.server.cfg.DnsServerCfg getDnsServerCfg() {
        return fDnsServerCfg;
    }

    public DnsServerCfg build() {
        return new Impl(this);
    }

    private static final class Impl implements DnsServerCfg {
        private final org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.network.rev151016.network.business.network.dhcp.cfg.dns.cfg.dns.server.cfg.DnsServerCfg fDnsServerCfg;

        Impl(DnsServerCfgBuilder builder) {
            this.fDnsServerCfg = builder.fDnsServerCfg;
        }

        @Override
        public Class<DnsServerCfg> implementedInterface() {
            return DnsServerCfg.class;
        }

        @Override
        public org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.network.rev151016.network.business.network.dhcp.cfg.dns.cfg.dns.server.cfg.DnsServerCfg getDnsServerCfg() {
            return fDnsServerCfg;
        }

        @Override
        public boolean equals(Object other) {
            return other instanceof Impl && java.util.Objects.equals(fDnsServerCfg, ((Impl) other).fDnsServerCfg);
        }

        @Override
        public int hashCode() {
            return java.util.Objects.hashCode(fDnsServerCfg);
        }

        @Override
        public String toString() {
            return "DnsServerCfg[" + fDnsServerCfg + "]";
        }
    }
}
