// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.apsubnet.rev190918.apsubnet.business.network.cfg;

import java.util.List;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.apsubnet.rev190918.apsubnet.business.network.cfg.dhcp.cfg.AddressBindingCfg;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.apsubnet.rev190918.apsubnet.business.network.cfg.dhcp.cfg.DhcpServerLeaseCfg;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.apsubnet.rev190918.apsubnet.business.network.cfg.dhcp.cfg.DhcpServerOptionCfg;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.apsubnet.rev190918.apsubnet.business.network.cfg.dhcp.cfg.DnsCfg;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.apsubnet.rev190918.apsubnet.business.network.cfg.dhcp.cfg.IpSubnetCfg;

/**
 * Declares the DHCP settings of a network configuration entry, which DhcpCfgBuilder fills in and
 * builds.
 */
public interface DhcpCfg extends org.opendaylight.yangtools.yang.binding.DataObject {
    DnsCfg getDnsCfg();
    DhcpServerLeaseCfg getDhcpServerLeaseCfg();
    List<IpSubnetCfg> getIpSubnetCfg();
    List<AddressBindingCfg> getAddressBindingCfg();
    List<DhcpServerOptionCfg> getDhcpServerOptionCfg();
    String getDhcpMode();
}
