// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwnetwork.rev160315.fwnetwork.business.fwnetwork;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwnetwork.rev160315.fwnetwork.business.fwnetwork.dhcp.cfg.FixedIpRange;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwnetwork.rev160315.fwnetwork.business.fwnetwork.dhcp.cfg.DhcpServerOptionCfg;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwnetwork.rev160315.fwnetwork.business.fwnetwork.dhcp.cfg.AddressBindingCfg;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwnetwork.rev160315.fwnetwork.business.fwnetwork.dhcp.cfg.IpSubnetCfg;

import java.util.List;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwnetwork.rev160315.fwnetwork.business.fwnetwork.dhcp.cfg.DhcpServerLeaseCfg;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwnetwork.rev160315.fwnetwork.business.fwnetwork.dhcp.cfg.DnsCfg;


public interface DhcpCfg extends org.opendaylight.yangtools.yang.binding.DataObject {
    String getDhcpMode();
    java.util.List<String> getRelayServerIp();
    String getMasterWins();
    String getSlaveWins();
    DnsCfg getDnsCfg();
    DhcpServerLeaseCfg getDhcpServerLeaseCfg();
    List<IpSubnetCfg> getIpSubnetCfg();
    List<AddressBindingCfg> getAddressBindingCfg();
    List<DhcpServerOptionCfg> getDhcpServerOptionCfg();
    Boolean isFixIpEnable();
    List<FixedIpRange> getFixedIpRange();
    Boolean isManageNetworkEnable();
}
