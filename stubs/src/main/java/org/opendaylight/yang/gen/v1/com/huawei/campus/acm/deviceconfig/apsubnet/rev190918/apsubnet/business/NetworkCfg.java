// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.apsubnet.rev190918.apsubnet.business;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.apsubnet.rev190918.apsubnet.business.network.cfg.DhcpCfg;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.apsubnet.rev190918.apsubnet.business.network.cfg.IpPoolValues;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.apsubnet.rev190918.apsubnet.business.network.cfg.NatCfg;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.cloudapif.rev170406.cloudap.ifs.config.grouping.cloud.ap._interface.ProcessVlan;

public interface NetworkCfg extends org.opendaylight.yangtools.yang.binding.DataObject {
    Integer getId();
    String getVlanId();
    String getIpAddress();
    String getMaskAddress();
    String getGetIpAddressMode();
    Boolean isDhcpEnable();
    DhcpCfg getDhcpCfg();
    String getIpPoolResourceId();
    IpPoolValues getIpPoolValues();
    Boolean isNatEnable();
    NatCfg getNatCfg();
    String getOperation();
    String getMaskLength();
    ProcessVlan getProcessVlan();
    String getName();
    String getSegment();
}
