// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwnetwork.rev160315.fwnetwork.business.fwnetwork.dhcp.cfg;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwnetwork.rev160315.fwnetwork.business.fwnetwork.dhcp.cfg.dhcp.server.lease.cfg.TimeCfg;


public class DhcpServerLeaseCfgBuilder {
    private TimeCfg fTimeCfg;

    public DhcpServerLeaseCfgBuilder() {
    }

    public DhcpServerLeaseCfgBuilder(DhcpServerLeaseCfg base) {
        this.fTimeCfg = base.getTimeCfg();
    }

    public DhcpServerLeaseCfgBuilder setTimeCfg(TimeCfg value) {
        this.fTimeCfg = value;
        return this;
    }

    public TimeCfg getTimeCfg() {
        return fTimeCfg;
    }

    public DhcpServerLeaseCfg build() {
        return new Impl(this);
    }

    private static final class Impl implements DhcpServerLeaseCfg {
        private final TimeCfg fTimeCfg;

        Impl(DhcpServerLeaseCfgBuilder builder) {
            this.fTimeCfg = builder.fTimeCfg;
        }

        @Override
        public Class<DhcpServerLeaseCfg> implementedInterface() {
            return DhcpServerLeaseCfg.class;
        }

        @Override
        public TimeCfg getTimeCfg() {
            return fTimeCfg;
        }

        @Override
        public boolean equals(Object other) {
            // In this stub, only another Impl of this builder can be equal. Generated bindings
            // match any DhcpServerLeaseCfg data object with an equal getTimeCfg value.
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
            return "DhcpServerLeaseCfg" + java.util.Arrays.deepToString(values());
        }
    }
}
