// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswdhcpserver.rev180523.lsw.dhcp.server.business.dhcp.server.cfg;

/**
 * DHCP settings nested under DhcpServerCfg.getDhcpCfg(). DhcpCfgBuilder.build() returns values
 * exactly as set, so any getter may return null.
 */
public interface DhcpCfg extends org.opendaylight.yangtools.yang.binding.DataObject {
    java.util.List<org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswdhcpserver.rev180523.lsw.dhcp.server.business.dhcp.server.cfg.dhcp.cfg.AddressBindingCfg> getAddressBindingCfg();
    java.lang.String getDhcpMode();
    org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswdhcpserver.rev180523.lsw.dhcp.server.business.dhcp.server.cfg.dhcp.cfg.DhcpServerLeaseCfg getDhcpServerLeaseCfg();
    java.lang.Boolean isDhcpServerLogging();
    java.util.List<org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswdhcpserver.rev180523.lsw.dhcp.server.business.dhcp.server.cfg.dhcp.cfg.DhcpServerOptionCfg> getDhcpServerOptionCfg();
    org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswdhcpserver.rev180523.lsw.dhcp.server.business.dhcp.server.cfg.dhcp.cfg.DnsCfg getDnsCfg();
    java.lang.String getDomainSuffix();
    Boolean isFixIpEnable();
    java.util.List<org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswdhcpserver.rev180523.lsw.dhcp.server.business.dhcp.server.cfg.dhcp.cfg.FixedIpRange> getFixedIpRange();
    java.util.List<org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswdhcpserver.rev180523.lsw.dhcp.server.business.dhcp.server.cfg.dhcp.cfg.IpSubnetCfg> getIpSubnetCfg();
    Boolean isManageNetworkEnable();
    java.util.List<String> getRelayServerIp();
}
