// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.network.rev151016.network.business.network;

import java.util.List;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.network.rev151016.network.business.network.dhcp.cfg.FixedIpRange;

public class DhcpCfgBuilder {
    private Boolean fFixIpEnable;
    private List<FixedIpRange> fFixedIpRange;
    private String fDhcpMode;
    private List<String> fRelayServerIp;
    private org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.network.rev151016.network.business.network.dhcp.cfg.DhcpServerLeaseCfg fDhcpServerLeaseCfg;
    private org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.network.rev151016.network.business.network.dhcp.cfg.DnsCfg fDnsCfg;
    private String fDomainSuffix;
    private List<org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.network.rev151016.network.business.network.dhcp.cfg.IpSubnetCfg> fIpSubnetCfg;
    private List<org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.network.rev151016.network.business.network.dhcp.cfg.AddressBindingCfg> fAddressBindingCfg;
    private List<org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.network.rev151016.network.business.network.dhcp.cfg.DhcpServerOptionConfig> fDhcpServerOptionConfig;
    private Boolean fManageNetworkEnable;

    public DhcpCfgBuilder() {
    }

    /**
     * Only the listed fields are copied. A generated builder would also copy the base object's
     * augmentations.
     */
    public DhcpCfgBuilder(DhcpCfg base) {
        this.fFixIpEnable = base.isFixIpEnable();
        this.fFixedIpRange = base.getFixedIpRange();
        this.fDhcpMode = base.getDhcpMode();
        this.fRelayServerIp = base.getRelayServerIp();
        this.fDhcpServerLeaseCfg = base.getDhcpServerLeaseCfg();
        this.fDnsCfg = base.getDnsCfg();
        this.fDomainSuffix = base.getDomainSuffix();
        this.fIpSubnetCfg = base.getIpSubnetCfg();
        this.fAddressBindingCfg = base.getAddressBindingCfg();
        this.fDhcpServerOptionConfig = base.getDhcpServerOptionConfig();
        this.fManageNetworkEnable = base.isManageNetworkEnable();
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

    public DhcpCfgBuilder setRelayServerIp(List<String> value) {
        this.fRelayServerIp = value;
        return this;
    }

    public List<String> getRelayServerIp() {
        return fRelayServerIp;
    }

    public DhcpCfgBuilder setDhcpServerLeaseCfg(org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.network.rev151016.network.business.network.dhcp.cfg.DhcpServerLeaseCfg value) {
        this.fDhcpServerLeaseCfg = value;
        return this;
    }

    public org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.network.rev151016.network.business.network.dhcp.cfg.DhcpServerLeaseCfg getDhcpServerLeaseCfg() {
        return fDhcpServerLeaseCfg;
    }

    public DhcpCfgBuilder setDnsCfg(org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.network.rev151016.network.business.network.dhcp.cfg.DnsCfg value) {
        this.fDnsCfg = value;
        return this;
    }

    public org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.network.rev151016.network.business.network.dhcp.cfg.DnsCfg getDnsCfg() {
        return fDnsCfg;
    }

    public DhcpCfgBuilder setDomainSuffix(String value) {
        this.fDomainSuffix = value;
        return this;
    }

    public String getDomainSuffix() {
        return fDomainSuffix;
    }

    public DhcpCfgBuilder setIpSubnetCfg(List<org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.network.rev151016.network.business.network.dhcp.cfg.IpSubnetCfg> value) {
        this.fIpSubnetCfg = value;
        return this;
    }

    public List<org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.network.rev151016.network.business.network.dhcp.cfg.IpSubnetCfg> getIpSubnetCfg() {
        return fIpSubnetCfg;
    }

    public DhcpCfgBuilder setAddressBindingCfg(List<org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.network.rev151016.network.business.network.dhcp.cfg.AddressBindingCfg> value) {
        this.fAddressBindingCfg = value;
        return this;
    }

    public List<org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.network.rev151016.network.business.network.dhcp.cfg.AddressBindingCfg> getAddressBindingCfg() {
        return fAddressBindingCfg;
    }

    public DhcpCfgBuilder setDhcpServerOptionConfig(List<org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.network.rev151016.network.business.network.dhcp.cfg.DhcpServerOptionConfig> value) {
        this.fDhcpServerOptionConfig = value;
        return this;
    }

    public List<org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.network.rev151016.network.business.network.dhcp.cfg.DhcpServerOptionConfig> getDhcpServerOptionConfig() {
        return fDhcpServerOptionConfig;
    }

    public DhcpCfgBuilder setManageNetworkEnable(Boolean value) {
        this.fManageNetworkEnable = value;
        return this;
    }

    public Boolean isManageNetworkEnable() {
        return fManageNetworkEnable;
    }

    public DhcpCfg build() {
        return new Impl(this);
    }

    private static final class Impl implements DhcpCfg {
        private final Boolean fFixIpEnable;
        private final List<FixedIpRange> fFixedIpRange;
        private final String fDhcpMode;
        private final List<String> fRelayServerIp;
        private final org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.network.rev151016.network.business.network.dhcp.cfg.DhcpServerLeaseCfg fDhcpServerLeaseCfg;
        private final org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.network.rev151016.network.business.network.dhcp.cfg.DnsCfg fDnsCfg;
        private final String fDomainSuffix;
        private final List<org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.network.rev151016.network.business.network.dhcp.cfg.IpSubnetCfg> fIpSubnetCfg;
        private final List<org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.network.rev151016.network.business.network.dhcp.cfg.AddressBindingCfg> fAddressBindingCfg;
        private final List<org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.network.rev151016.network.business.network.dhcp.cfg.DhcpServerOptionConfig> fDhcpServerOptionConfig;
        private final Boolean fManageNetworkEnable;

        Impl(DhcpCfgBuilder builder) {
            this.fFixIpEnable = builder.fFixIpEnable;
            this.fFixedIpRange = builder.fFixedIpRange;
            this.fDhcpMode = builder.fDhcpMode;
            this.fRelayServerIp = builder.fRelayServerIp;
            this.fDhcpServerLeaseCfg = builder.fDhcpServerLeaseCfg;
            this.fDnsCfg = builder.fDnsCfg;
            this.fDomainSuffix = builder.fDomainSuffix;
            this.fIpSubnetCfg = builder.fIpSubnetCfg;
            this.fAddressBindingCfg = builder.fAddressBindingCfg;
            this.fDhcpServerOptionConfig = builder.fDhcpServerOptionConfig;
            this.fManageNetworkEnable = builder.fManageNetworkEnable;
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
        public List<String> getRelayServerIp() {
            return fRelayServerIp;
        }

        @Override
        public org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.network.rev151016.network.business.network.dhcp.cfg.DhcpServerLeaseCfg getDhcpServerLeaseCfg() {
            return fDhcpServerLeaseCfg;
        }

        @Override
        public org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.network.rev151016.network.business.network.dhcp.cfg.DnsCfg getDnsCfg() {
            return fDnsCfg;
        }

        @Override
        public String getDomainSuffix() {
            return fDomainSuffix;
        }

        @Override
        public List<org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.network.rev151016.network.business.network.dhcp.cfg.IpSubnetCfg> getIpSubnetCfg() {
            return fIpSubnetCfg;
        }

        @Override
        public List<org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.network.rev151016.network.business.network.dhcp.cfg.AddressBindingCfg> getAddressBindingCfg() {
            return fAddressBindingCfg;
        }

        @Override
        public List<org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.network.rev151016.network.business.network.dhcp.cfg.DhcpServerOptionConfig> getDhcpServerOptionConfig() {
            return fDhcpServerOptionConfig;
        }

        @Override
        public Boolean isManageNetworkEnable() {
            return fManageNetworkEnable;
        }

        /**
         * Equality holds only against another Impl from this stub. Generated bindings accept any
         * object whose implementedInterface() is DhcpCfg.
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
            return new Object[] {fFixIpEnable, fFixedIpRange, fDhcpMode, fRelayServerIp, fDhcpServerLeaseCfg, fDnsCfg, fDomainSuffix, fIpSubnetCfg, fAddressBindingCfg, fDhcpServerOptionConfig, fManageNetworkEnable};
        }

        /**
         * The output is positional and includes nulls, unlike the named-field form of generated
         * bindings.
         */
        @Override
        public String toString() {
            return "DhcpCfg" + java.util.Arrays.deepToString(values());
        }
    }
}
