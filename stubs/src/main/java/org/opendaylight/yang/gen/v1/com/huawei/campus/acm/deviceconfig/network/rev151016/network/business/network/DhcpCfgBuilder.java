// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.network.rev151016.network.business.network;

import java.util.List;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.network.rev151016.network.business.network.dhcp.cfg.FixedIpRange;

public class DhcpCfgBuilder {
    private Boolean fFixIpEnable;
    private List<FixedIpRange> fFixedIpRange;
    private String fDhcpMode;

    public DhcpCfgBuilder() {
    }

    public DhcpCfgBuilder(DhcpCfg base) {
        this.fFixIpEnable = base.isFixIpEnable();
        this.fFixedIpRange = base.getFixedIpRange();
        this.fDhcpMode = base.getDhcpMode();
    }

    public DhcpCfgBuilder setFixIpEnable(Boolean value) {
        this.fFixIpEnable = value;
        return this;
    }

    public Boolean isFixIpEnable() {
        return fFixIpEnable;
    }

    public DhcpCfgBuilder setFixedIpRange(List<FixedIpRange> value) {
        this.fFixedIpRange = value;
        return this;
    }

    @SuppressWarnings("unchecked")
    public List<FixedIpRange> getFixedIpRange() {
        return fFixedIpRange;
    }

    public DhcpCfgBuilder setDhcpMode(String value) {
        this.fDhcpMode = value;
        return this;
    }

    public String getDhcpMode() {
        return fDhcpMode;
    }

    public DhcpCfg build() {
        return new Impl(this);
    }

    private static final class Impl implements DhcpCfg {
        private final Boolean fFixIpEnable;
        private final List<FixedIpRange> fFixedIpRange;
        private final String fDhcpMode;

        Impl(DhcpCfgBuilder builder) {
            this.fFixIpEnable = builder.fFixIpEnable;
            this.fFixedIpRange = builder.fFixedIpRange;
            this.fDhcpMode = builder.fDhcpMode;
        }

        @Override
        public Class<DhcpCfg> implementedInterface() {
            return DhcpCfg.class;
        }

        @Override
        public Boolean isFixIpEnable() {
            return fFixIpEnable;
        }

        @Override
        @SuppressWarnings("unchecked")
        public List<FixedIpRange> getFixedIpRange() {
            return fFixedIpRange;
        }

        @Override
        public String getDhcpMode() {
            return fDhcpMode;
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
            return new Object[] {fFixIpEnable, fFixedIpRange, fDhcpMode};
        }

        @Override
        public String toString() {
            return "DhcpCfg" + java.util.Arrays.deepToString(values());
        }
    }
}
