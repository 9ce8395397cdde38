// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswdhcpserver.rev180523.lsw.dhcp.server.business.dhcp.server.cfg;

/**
 * Fluent builder for the nested DHCP settings. Setters overwrite a field and return this. build()
 * hands the same references to an Impl, so lists such as the relay server addresses stay shared
 * after building. No value is validated.
 */
public class DhcpCfgBuilder {
    private java.util.List<org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswdhcpserver.rev180523.lsw.dhcp.server.business.dhcp.server.cfg.dhcp.cfg.AddressBindingCfg> fAddressBindingCfg;
    private java.lang.String fDhcpMode;
    private org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswdhcpserver.rev180523.lsw.dhcp.server.business.dhcp.server.cfg.dhcp.cfg.DhcpServerLeaseCfg fDhcpServerLeaseCfg;
    private java.lang.Boolean fDhcpServerLogging;
    private java.util.List<org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswdhcpserver.rev180523.lsw.dhcp.server.business.dhcp.server.cfg.dhcp.cfg.DhcpServerOptionCfg> fDhcpServerOptionCfg;
    private org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswdhcpserver.rev180523.lsw.dhcp.server.business.dhcp.server.cfg.dhcp.cfg.DnsCfg fDnsCfg;
    private java.lang.String fDomainSuffix;
    private Boolean fFixIpEnable;
    private java.util.List<org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswdhcpserver.rev180523.lsw.dhcp.server.business.dhcp.server.cfg.dhcp.cfg.FixedIpRange> fFixedIpRange;
    private java.util.List<org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswdhcpserver.rev180523.lsw.dhcp.server.business.dhcp.server.cfg.dhcp.cfg.IpSubnetCfg> fIpSubnetCfg;
    private Boolean fManageNetworkEnable;
    private java.util.List<String> fRelayServerIp;

    public DhcpCfgBuilder() {
    }

    public DhcpCfgBuilder(DhcpCfg base) {
        this.fAddressBindingCfg = base.getAddressBindingCfg();
        this.fDhcpMode = base.getDhcpMode();
        this.fDhcpServerLeaseCfg = base.getDhcpServerLeaseCfg();
        this.fDhcpServerLogging = base.isDhcpServerLogging();
        this.fDhcpServerOptionCfg = base.getDhcpServerOptionCfg();
        this.fDnsCfg = base.getDnsCfg();
        this.fDomainSuffix = base.getDomainSuffix();
        this.fFixIpEnable = base.isFixIpEnable();
        this.fFixedIpRange = base.getFixedIpRange();
        this.fIpSubnetCfg = base.getIpSubnetCfg();
        this.fManageNetworkEnable = base.isManageNetworkEnable();
        this.fRelayServerIp = base.getRelayServerIp();
    }

    public DhcpCfgBuilder setAddressBindingCfg(java.util.List<org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswdhcpserver.rev180523.lsw.dhcp.server.business.dhcp.server.cfg.dhcp.cfg.AddressBindingCfg> value) {
        this.fAddressBindingCfg = value;
        return this;
    }

    public java.util.List<org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswdhcpserver.rev180523.lsw.dhcp.server.business.dhcp.server.cfg.dhcp.cfg.AddressBindingCfg> getAddressBindingCfg() {
        return fAddressBindingCfg;
    }

    public DhcpCfgBuilder setDhcpMode(java.lang.String value) {
        this.fDhcpMode = value;
        return this;
    }

    public java.lang.String getDhcpMode() {
        return fDhcpMode;
    }

    public DhcpCfgBuilder setDhcpServerLeaseCfg(org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswdhcpserver.rev180523.lsw.dhcp.server.business.dhcp.server.cfg.dhcp.cfg.DhcpServerLeaseCfg value) {
        this.fDhcpServerLeaseCfg = value;
        return this;
    }

    public org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswdhcpserver.rev180523.lsw.dhcp.server.business.dhcp.server.cfg.dhcp.cfg.DhcpServerLeaseCfg getDhcpServerLeaseCfg() {
        return fDhcpServerLeaseCfg;
    }

    public DhcpCfgBuilder setDhcpServerLogging(java.lang.Boolean value) {
        this.fDhcpServerLogging = value;
        return this;
    }

    public java.lang.Boolean isDhcpServerLogging() {
        return fDhcpServerLogging;
    }

    public DhcpCfgBuilder setDhcpServerOptionCfg(java.util.List<org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswdhcpserver.rev180523.lsw.dhcp.server.business.dhcp.server.cfg.dhcp.cfg.DhcpServerOptionCfg> value) {
        this.fDhcpServerOptionCfg = value;
        return this;
    }

    public java.util.List<org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswdhcpserver.rev180523.lsw.dhcp.server.business.dhcp.server.cfg.dhcp.cfg.DhcpServerOptionCfg> getDhcpServerOptionCfg() {
        return fDhcpServerOptionCfg;
    }

    public DhcpCfgBuilder setDnsCfg(org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswdhcpserver.rev180523.lsw.dhcp.server.business.dhcp.server.cfg.dhcp.cfg.DnsCfg value) {
        this.fDnsCfg = value;
        return this;
    }

    public org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswdhcpserver.rev180523.lsw.dhcp.server.business.dhcp.server.cfg.dhcp.cfg.DnsCfg getDnsCfg() {
        return fDnsCfg;
    }

    public DhcpCfgBuilder setDomainSuffix(java.lang.String value) {
        this.fDomainSuffix = value;
        return this;
    }

    public java.lang.String getDomainSuffix() {
        return fDomainSuffix;
    }

    public DhcpCfgBuilder setFixIpEnable(Boolean value) {
        this.fFixIpEnable = value;
        return this;
    }

    public Boolean isFixIpEnable() {
        return fFixIpEnable;
    }

    public DhcpCfgBuilder setFixedIpRange(java.util.List<org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswdhcpserver.rev180523.lsw.dhcp.server.business.dhcp.server.cfg.dhcp.cfg.FixedIpRange> value) {
        this.fFixedIpRange = value;
        return this;
    }

    public java.util.List<org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswdhcpserver.rev180523.lsw.dhcp.server.business.dhcp.server.cfg.dhcp.cfg.FixedIpRange> getFixedIpRange() {
        return fFixedIpRange;
    }

    public DhcpCfgBuilder setIpSubnetCfg(java.util.List<org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswdhcpserver.rev180523.lsw.dhcp.server.business.dhcp.server.cfg.dhcp.cfg.IpSubnetCfg> value) {
        this.fIpSubnetCfg = value;
        return this;
    }

    public java.util.List<org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswdhcpserver.rev180523.lsw.dhcp.server.business.dhcp.server.cfg.dhcp.cfg.IpSubnetCfg> getIpSubnetCfg() {
        return fIpSubnetCfg;
    }

    public DhcpCfgBuilder setManageNetworkEnable(Boolean value) {
        this.fManageNetworkEnable = value;
        return this;
    }

    public Boolean isManageNetworkEnable() {
        return fManageNetworkEnable;
    }

    public DhcpCfgBuilder setRelayServerIp(java.util.List<String> value) {
        this.fRelayServerIp = value;
        return this;
    }

    public java.util.List<String> getRelayServerIp() {
        return fRelayServerIp;
    }

    public DhcpCfg build() {
        return new Impl(this);
    }

    private static final class Impl implements DhcpCfg {
        private final java.util.List<org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswdhcpserver.rev180523.lsw.dhcp.server.business.dhcp.server.cfg.dhcp.cfg.AddressBindingCfg> fAddressBindingCfg;
        private final java.lang.String fDhcpMode;
        private final org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswdhcpserver.rev180523.lsw.dhcp.server.business.dhcp.server.cfg.dhcp.cfg.DhcpServerLeaseCfg fDhcpServerLeaseCfg;
        private final java.lang.Boolean fDhcpServerLogging;
        private final java.util.List<org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswdhcpserver.rev180523.lsw.dhcp.server.business.dhcp.server.cfg.dhcp.cfg.DhcpServerOptionCfg> fDhcpServerOptionCfg;
        private final org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswdhcpserver.rev180523.lsw.dhcp.server.business.dhcp.server.cfg.dhcp.cfg.DnsCfg fDnsCfg;
        private final java.lang.String fDomainSuffix;
        private final Boolean fFixIpEnable;
        private final java.util.List<org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswdhcpserver.rev180523.lsw.dhcp.server.business.dhcp.server.cfg.dhcp.cfg.FixedIpRange> fFixedIpRange;
        private final java.util.List<org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswdhcpserver.rev180523.lsw.dhcp.server.business.dhcp.server.cfg.dhcp.cfg.IpSubnetCfg> fIpSubnetCfg;
        private final Boolean fManageNetworkEnable;
        private final java.util.List<String> fRelayServerIp;

        Impl(DhcpCfgBuilder builder) {
            this.fAddressBindingCfg = builder.fAddressBindingCfg;
            this.fDhcpMode = builder.fDhcpMode;
            this.fDhcpServerLeaseCfg = builder.fDhcpServerLeaseCfg;
            this.fDhcpServerLogging = builder.fDhcpServerLogging;
            this.fDhcpServerOptionCfg = builder.fDhcpServerOptionCfg;
            this.fDnsCfg = builder.fDnsCfg;
            this.fDomainSuffix = builder.fDomainSuffix;
            this.fFixIpEnable = builder.fFixIpEnable;
            this.fFixedIpRange = builder.fFixedIpRange;
            this.fIpSubnetCfg = builder.fIpSubnetCfg;
            this.fManageNetworkEnable = builder.fManageNetworkEnable;
            this.fRelayServerIp = builder.fRelayServerIp;
        }

        @Override
        public Class<DhcpCfg> implementedInterface() {
            return DhcpCfg.class;
        }

        @Override
        public java.util.List<org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswdhcpserver.rev180523.lsw.dhcp.server.business.dhcp.server.cfg.dhcp.cfg.AddressBindingCfg> getAddressBindingCfg() {
            return fAddressBindingCfg;
        }

        @Override
        public java.lang.String getDhcpMode() {
            return fDhcpMode;
        }

        @Override
        public org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswdhcpserver.rev180523.lsw.dhcp.server.business.dhcp.server.cfg.dhcp.cfg.DhcpServerLeaseCfg getDhcpServerLeaseCfg() {
            return fDhcpServerLeaseCfg;
        }

        @Override
        public java.lang.Boolean isDhcpServerLogging() {
            return fDhcpServerLogging;
        }

        @Override
        public java.util.List<org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswdhcpserver.rev180523.lsw.dhcp.server.business.dhcp.server.cfg.dhcp.cfg.DhcpServerOptionCfg> getDhcpServerOptionCfg() {
            return fDhcpServerOptionCfg;
        }

        @Override
        public org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswdhcpserver.rev180523.lsw.dhcp.server.business.dhcp.server.cfg.dhcp.cfg.DnsCfg getDnsCfg() {
            return fDnsCfg;
        }

        @Override
        public java.lang.String getDomainSuffix() {
            return fDomainSuffix;
        }

        @Override
        public Boolean isFixIpEnable() {
            return fFixIpEnable;
        }

        @Override
        public java.util.List<org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswdhcpserver.rev180523.lsw.dhcp.server.business.dhcp.server.cfg.dhcp.cfg.FixedIpRange> getFixedIpRange() {
            return fFixedIpRange;
        }

        @Override
        public java.util.List<org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswdhcpserver.rev180523.lsw.dhcp.server.business.dhcp.server.cfg.dhcp.cfg.IpSubnetCfg> getIpSubnetCfg() {
            return fIpSubnetCfg;
        }

        @Override
        public Boolean isManageNetworkEnable() {
            return fManageNetworkEnable;
        }

        @Override
        public java.util.List<String> getRelayServerIp() {
            return fRelayServerIp;
        }

        /**
         * True only for another Impl of this stub with deep-equal values in field order. Generated
         * bindings accept any DataObject whose implementedInterface() is DhcpCfg.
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
            return new Object[] {fAddressBindingCfg, fDhcpMode, fDhcpServerLeaseCfg, fDhcpServerLogging, fDhcpServerOptionCfg, fDnsCfg, fDomainSuffix, fFixIpEnable, fFixedIpRange, fIpSubnetCfg, fManageNetworkEnable, fRelayServerIp};
        }

        /**
         * Prints the 12 values unnamed in field order, for example DhcpCfg[null, mode, ...].
         * Generated bindings print named fields.
         */
        @Override
        public String toString() {
            return "DhcpCfg" + java.util.Arrays.deepToString(values());
        }
    }
}
