// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.apdhcp.rev160217.apdhcp.business;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.apdhcp.rev160217.apdhcp.business.dhcp.lease.cfg.time.cfg.LeaseTimeCfg;

/**
 * Builds DhcpLeaseCfg values. In this stub, Impl.equals matches only another Impl from this
 * builder, unlike the generated binding, which compares any object whose implementedInterface() is
 * DhcpLeaseCfg.
 */
public class DhcpLeaseCfgBuilder {
    private org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.apdhcp.rev160217.apdhcp.business.dhcp.lease.cfg.TimeCfg fTimeCfg;

    public DhcpLeaseCfgBuilder() {
    }

    public DhcpLeaseCfgBuilder(DhcpLeaseCfg base) {
        this.fTimeCfg = base.getTimeCfg();
    }

    public DhcpLeaseCfgBuilder setTimeCfg(org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.apdhcp.rev160217.apdhcp.business.dhcp.lease.cfg.TimeCfg value) {
        this.fTimeCfg = value;
        return this;
    }

    public org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.apdhcp.rev160217.apdhcp.business.dhcp.lease.cfg.TimeCfg getTimeCfg() {
        return fTimeCfg;
    }

    public DhcpLeaseCfg build() {
        return new Impl(this);
    }

    private static final class Impl implements DhcpLeaseCfg {
        private final org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.apdhcp.rev160217.apdhcp.business.dhcp.lease.cfg.TimeCfg fTimeCfg;

        Impl(DhcpLeaseCfgBuilder builder) {
            this.fTimeCfg = builder.fTimeCfg;
        }

        @Override
        public Class<DhcpLeaseCfg> implementedInterface() {
            return DhcpLeaseCfg.class;
        }

        @Override
        public org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.apdhcp.rev160217.apdhcp.business.dhcp.lease.cfg.TimeCfg getTimeCfg() {
            return fTimeCfg;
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
            return new Object[] {fTimeCfg};
        }

        @Override
        public String toString() {
            return "DhcpLeaseCfg" + java.util.Arrays.deepToString(values());
        }
    }
}
