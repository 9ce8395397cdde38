// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.network.rev151016.network.business.network;

import java.util.List;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.network.rev151016.network.business.network.dhcp.cfg.FixedIpRange;

public interface DhcpCfg extends org.opendaylight.yangtools.yang.binding.DataObject {

    Boolean isFixIpEnable();

    List<FixedIpRange> getFixedIpRange();
    String getDhcpMode();
    List<String> getRelayServerIp();
    org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.network.rev151016.network.business.network.dhcp.cfg.DhcpServerLeaseCfg getDhcpServerLeaseCfg();
    org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.network.rev151016.network.business.network.dhcp.cfg.DnsCfg getDnsCfg();
    String getDomainSuffix();
    List<org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.network.rev151016.network.business.network.dhcp.cfg.IpSubnetCfg> getIpSubnetCfg();
    List<org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.network.rev151016.network.business.network.dhcp.cfg.AddressBindingCfg> getAddressBindingCfg();
    List<org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.network.rev151016.network.business.network.dhcp.cfg.DhcpServerOptionConfig> getDhcpServerOptionConfig();
    Boolean isManageNetworkEnable();
}
