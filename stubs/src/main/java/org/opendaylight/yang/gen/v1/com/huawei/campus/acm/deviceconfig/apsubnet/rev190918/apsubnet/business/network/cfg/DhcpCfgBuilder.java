// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.apsubnet.rev190918.apsubnet.business.network.cfg;

import java.util.List;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.apsubnet.rev190918.apsubnet.business.network.cfg.dhcp.cfg.AddressBindingCfg;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.apsubnet.rev190918.apsubnet.business.network.cfg.dhcp.cfg.DhcpServerLeaseCfg;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.apsubnet.rev190918.apsubnet.business.network.cfg.dhcp.cfg.DhcpServerOptionCfg;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.apsubnet.rev190918.apsubnet.business.network.cfg.dhcp.cfg.DnsCfg;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.apsubnet.rev190918.apsubnet.business.network.cfg.dhcp.cfg.IpSubnetCfg;

/**
 * Gathers DHCP settings through chained setters or from an existing DhcpCfg, and build() turns
 * them into an immutable Impl that holds the same references. This stub has no augmentation
 * support. Its equals matches only another stub Impl, while generated mdsal classes compare any
 * DataObject implementing DhcpCfg. Its toString prints unnamed values in brackets, not the
 * generated name=value form.
 */
public class DhcpCfgBuilder {
    private DnsCfg fDnsCfg;
    private DhcpServerLeaseCfg fDhcpServerLeaseCfg;
    private List<IpSubnetCfg> fIpSubnetCfg;
    private List<AddressBindingCfg> fAddressBindingCfg;
    private List<DhcpServerOptionCfg> fDhcpServerOptionCfg;
    private String fDhcpMode;

    public DhcpCfgBuilder() {
    }

    public DhcpCfgBuilder(DhcpCfg base) {
        this.fDnsCfg = base.getDnsCfg();
        this.fDhcpServerLeaseCfg = base.getDhcpServerLeaseCfg();
        this.fIpSubnetCfg = base.getIpSubnetCfg();
        this.fAddressBindingCfg = base.getAddressBindingCfg();
        this.fDhcpServerOptionCfg = base.getDhcpServerOptionCfg();
        this.fDhcpMode = base.getDhcpMode();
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
        private final DnsCfg fDnsCfg;
        private final DhcpServerLeaseCfg fDhcpServerLeaseCfg;
        private final List<IpSubnetCfg> fIpSubnetCfg;
        private final List<AddressBindingCfg> fAddressBindingCfg;
        private final List<DhcpServerOptionCfg> fDhcpServerOptionCfg;
        private final String fDhcpMode;

        Impl(DhcpCfgBuilder builder) {
            this.fDnsCfg = builder.fDnsCfg;
            this.fDhcpServerLeaseCfg = builder.fDhcpServerLeaseCfg;
            this.fIpSubnetCfg = builder.fIpSubnetCfg;
            this.fAddressBindingCfg = builder.fAddressBindingCfg;
            this.fDhcpServerOptionCfg = builder.fDhcpServerOptionCfg;
            this.fDhcpMode = builder.fDhcpMode;
        }

        @Override
        public Class<DhcpCfg> implementedInterface() {
            return DhcpCfg.class;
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
            return new Object[] {fDnsCfg, fDhcpServerLeaseCfg, fIpSubnetCfg, fAddressBindingCfg, fDhcpServerOptionCfg, fDhcpMode};
        }

        @Override
        public String toString() {
            return "DhcpCfg" + java.util.Arrays.deepToString(values());
        }
    }
}
