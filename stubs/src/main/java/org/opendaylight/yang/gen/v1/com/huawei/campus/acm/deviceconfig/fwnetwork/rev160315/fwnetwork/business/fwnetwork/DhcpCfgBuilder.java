// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwnetwork.rev160315.fwnetwork.business.fwnetwork;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwnetwork.rev160315.fwnetwork.business.fwnetwork.dhcp.cfg.FixedIpRange;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwnetwork.rev160315.fwnetwork.business.fwnetwork.dhcp.cfg.DhcpServerOptionCfg;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwnetwork.rev160315.fwnetwork.business.fwnetwork.dhcp.cfg.AddressBindingCfg;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwnetwork.rev160315.fwnetwork.business.fwnetwork.dhcp.cfg.IpSubnetCfg;

import java.util.List;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwnetwork.rev160315.fwnetwork.business.fwnetwork.dhcp.cfg.DhcpServerLeaseCfg;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwnetwork.rev160315.fwnetwork.business.fwnetwork.dhcp.cfg.DnsCfg;


/**
 * Fluent builder for the DHCP settings of a network entry that stores values as given and freezes
 * them into an immutable Impl on build(). Its equality and text form differ from generated
 * bindings, as noted below.
 */
public class DhcpCfgBuilder {
    private String fDhcpMode;
    private java.util.List<String> fRelayServerIp;
    private String fMasterWins;
    private String fSlaveWins;
    private DnsCfg fDnsCfg;
    private DhcpServerLeaseCfg fDhcpServerLeaseCfg;
    private List<IpSubnetCfg> fIpSubnetCfg;
    private List<AddressBindingCfg> fAddressBindingCfg;
    private List<DhcpServerOptionCfg> fDhcpServerOptionCfg;
    private Boolean fFixIpEnable;
    private List<FixedIpRange> fFixedIpRange;
    private Boolean fManageNetworkEnable;

    public DhcpCfgBuilder() {
    }

    public DhcpCfgBuilder(DhcpCfg base) {
        this.fDhcpMode = base.getDhcpMode();
        this.fRelayServerIp = base.getRelayServerIp();
        this.fMasterWins = base.getMasterWins();
        this.fSlaveWins = base.getSlaveWins();
        this.fDnsCfg = base.getDnsCfg();
        this.fDhcpServerLeaseCfg = base.getDhcpServerLeaseCfg();
        this.fIpSubnetCfg = base.getIpSubnetCfg();
        this.fAddressBindingCfg = base.getAddressBindingCfg();
        this.fDhcpServerOptionCfg = base.getDhcpServerOptionCfg();
        this.fFixIpEnable = base.isFixIpEnable();
        this.fFixedIpRange = base.getFixedIpRange();
        this.fManageNetworkEnable = base.isManageNetworkEnable();
    }

    public DhcpCfgBuilder setDhcpMode(String value) {
        this.fDhcpMode = value;
        return this;
    }

    public String getDhcpMode() {
        return fDhcpMode;
    }

    public DhcpCfgBuilder setRelayServerIp(java.util.List<String> value) {
        this.fRelayServerIp = value;
        return this;
    }

    public java.util.List<String> getRelayServerIp() {
        return fRelayServerIp;
    }

    public DhcpCfgBuilder setMasterWins(String value) {
        this.fMasterWins = value;
        return this;
    }

    public String getMasterWins() {
        return fMasterWins;
    }

    public DhcpCfgBuilder setSlaveWins(String value) {
        this.fSlaveWins = value;
        return this;
    }

    public String getSlaveWins() {
        return fSlaveWins;
    }

    public DhcpCfgBuilder setDnsCfg(DnsCfg value) {
        this.fDnsCfg = value;
        return this;
    }

    public DnsCfg getDnsCfg() {
        return fDnsCfg;
    }

    public DhcpCfgBuilder setDhcpServerLeaseCfg(DhcpServerLeaseCfg value) {
        this.fDhcpServerLeaseCfg = value;
        return this;
    }

    public DhcpServerLeaseCfg getDhcpServerLeaseCfg() {
        return fDhcpServerLeaseCfg;
    }

    public DhcpCfgBuilder setIpSubnetCfg(List<IpSubnetCfg> value) {
        this.fIpSubnetCfg = value;
        return this;
    }

    public List<IpSubnetCfg> getIpSubnetCfg() {
        return fIpSubnetCfg;
    }

    public DhcpCfgBuilder setAddressBindingCfg(List<AddressBindingCfg> value) {
        this.fAddressBindingCfg = value;
        return this;
    }

    public List<AddressBindingCfg> getAddressBindingCfg() {
        return fAddressBindingCfg;
    }

    public DhcpCfgBuilder setDhcpServerOptionCfg(List<DhcpServerOptionCfg> value) {
        this.fDhcpServerOptionCfg = value;
        return this;
    }

    public List<DhcpServerOptionCfg> getDhcpServerOptionCfg() {
        return fDhcpServerOptionCfg;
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

    public List<FixedIpRange> getFixedIpRange() {
        return fFixedIpRange;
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
        private final String fDhcpMode;
        private final java.util.List<String> fRelayServerIp;
        private final String fMasterWins;
        private final String fSlaveWins;
        private final DnsCfg fDnsCfg;
        private final DhcpServerLeaseCfg fDhcpServerLeaseCfg;
        private final List<IpSubnetCfg> fIpSubnetCfg;
        private final List<AddressBindingCfg> fAddressBindingCfg;
        private final List<DhcpServerOptionCfg> fDhcpServerOptionCfg;
        private final Boolean fFixIpEnable;
        private final List<FixedIpRange> fFixedIpRange;
        private final Boolean fManageNetworkEnable;

        Impl(DhcpCfgBuilder builder) {
            this.fDhcpMode = builder.fDhcpMode;
            this.fRelayServerIp = builder.fRelayServerIp;
            this.fMasterWins = builder.fMasterWins;
            this.fSlaveWins = builder.fSlaveWins;
            this.fDnsCfg = builder.fDnsCfg;
            this.fDhcpServerLeaseCfg = builder.fDhcpServerLeaseCfg;
            this.fIpSubnetCfg = builder.fIpSubnetCfg;
            this.fAddressBindingCfg = builder.fAddressBindingCfg;
            this.fDhcpServerOptionCfg = builder.fDhcpServerOptionCfg;
            this.fFixIpEnable = builder.fFixIpEnable;
            this.fFixedIpRange = builder.fFixedIpRange;
            this.fManageNetworkEnable = builder.fManageNetworkEnable;
        }

        @Override
        public Class<DhcpCfg> implementedInterface() {
            return DhcpCfg.class;
        }

        @Override
        public String getDhcpMode() {
            return fDhcpMode;
        }

        @Override
        public java.util.List<String> getRelayServerIp() {
            return fRelayServerIp;
        }

        @Override
        public String getMasterWins() {
            return fMasterWins;
        }

        @Override
        public String getSlaveWins() {
            return fSlaveWins;
        }

        @Override
        public DnsCfg getDnsCfg() {
            return fDnsCfg;
        }

        @Override
        public DhcpServerLeaseCfg getDhcpServerLeaseCfg() {
            return fDhcpServerLeaseCfg;
        }

        @Override
        public List<IpSubnetCfg> getIpSubnetCfg() {
            return fIpSubnetCfg;
        }

        @Override
        public List<AddressBindingCfg> getAddressBindingCfg() {
            return fAddressBindingCfg;
        }

        @Override
        public List<DhcpServerOptionCfg> getDhcpServerOptionCfg() {
            return fDhcpServerOptionCfg;
        }

        @Override
        public Boolean isFixIpEnable() {
            return fFixIpEnable;
        }

        @Override
        public List<FixedIpRange> getFixedIpRange() {
            return fFixedIpRange;
        }

        @Override
        public Boolean isManageNetworkEnable() {
            return fManageNetworkEnable;
        }

        @Override
        public boolean equals(Object other) {
            // In this stub, only another Impl of this builder can be equal. Generated bindings
            // compare against any data object whose implemented interface is DhcpCfg, using its
            // getter values.
            return other instanceof Impl && java.util.Arrays.deepEquals(values(), ((Impl) other).values());
        }

        @Override
        public int hashCode() {
            return java.util.Arrays.deepHashCode(values());
        }

        private Object[] values() {
            return new Object[] {fDhcpMode, fRelayServerIp, fMasterWins, fSlaveWins, fDnsCfg, fDhcpServerLeaseCfg, fIpSubnetCfg, fAddressBindingCfg, fDhcpServerOptionCfg, fFixIpEnable, fFixedIpRange, fManageNetworkEnable};
        }

        @Override
        public String toString() {
            // Fields appear by position with nulls included, as "DhcpCfg[...]". Generated bindings
            // list named, non-null fields in braces instead.
            return "DhcpCfg" + java.util.Arrays.deepToString(values());
        }
    }
}
