// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.network.rev151016.network.business.network.dhcp.cfg.dhcp.server.lease.cfg.time.cfg;

/**
 * Setters hold the nested lease-time container, and build stores that reference in a private Impl
 * whose equals and hashCode delegate to it. That equals matches only other Impl objects, unlike
 * generated bindings, which accept any implementation of this interface.
 */
public class LeaseTimeCfgBuilder {
    private org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.network.rev151016.network.business.network.dhcp.cfg.dhcp.server.lease.cfg.time.cfg.lease.time.cfg.LeaseTimeCfg fLeaseTimeCfg;

    public LeaseTimeCfgBuilder() {
    }

    public LeaseTimeCfgBuilder(LeaseTimeCfg base) {
        this.fLeaseTimeCfg = base.getLeaseTimeCfg();
    }

    public LeaseTimeCfgBuilder setLeaseTimeCfg(org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.network.rev151016.network.business.network.dhcp.cfg.dhcp.server.lease.cfg.time.cfg.lease.time.cfg.LeaseTimeCfg value) {
        this.fLeaseTimeCfg = value;
        return this;
    }

    public org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.network.rev151016.network.business.network.dhcp.cfg.dhcp.server.lease.cfg.time.cfg.lease.time.cfg.LeaseTimeCfg getLeaseTimeCfg() {
        return fLeaseTimeCfg;
    }

    public LeaseTimeCfg build() {
        return new Impl(this);
    }

    private static final class Impl implements LeaseTimeCfg {
        private final org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.network.rev151016.network.business.network.dhcp.cfg.dhcp.server.lease.cfg.time.cfg.lease.time.cfg.LeaseTimeCfg fLeaseTimeCfg;

        Impl(LeaseTimeCfgBuilder builder) {
            this.fLeaseTimeCfg = builder.fLeaseTimeCfg;
        }

        @Override
        public Class<LeaseTimeCfg> implementedInterface() {
            return LeaseTimeCfg.class;
        }

        @Override
        public org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.network.rev151016.network.business.network.dhcp.cfg.dhcp.server.lease.cfg.time.cfg.lease.time.cfg.LeaseTimeCfg getLeaseTimeCfg() {
            return fLeaseTimeCfg;
        }

        @Override
        public boolean equals(Object other) {
            return other instanceof Impl && java.util.Objects.equals(fLeaseTimeCfg, ((Impl) other).fLeaseTimeCfg);
        }

        @Override
        public int hashCode() {
            return java.util.Objects.hashCode(fLeaseTimeCfg);
        }

        @Override
        public String toString() {
            return "LeaseTimeCfg[" + fLeaseTimeCfg + "]";
        }
    }
}
