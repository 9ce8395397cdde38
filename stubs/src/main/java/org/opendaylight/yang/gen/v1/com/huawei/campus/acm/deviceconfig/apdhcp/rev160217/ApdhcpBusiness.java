// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.apdhcp.rev160217;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.apdhcp.rev160217.apdhcp.business.UrlFilteringDns;

import java.util.List;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.apdhcp.rev160217.apdhcp.business.AddressBindingCfg;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.apdhcp.rev160217.apdhcp.business.DhcpLeaseCfg;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.apdhcp.rev160217.apdhcp.business.DnsCfg;

public interface ApdhcpBusiness extends org.opendaylight.yangtools.yang.binding.DataObject {
    DhcpLeaseCfg getDhcpLeaseCfg();
    DnsCfg getDnsCfg();
    String getIp();
    Integer getLanVlanId();
    String getMask();
    List<AddressBindingCfg> getAddressBindingCfg();
    String getMasterWins();
    String getSlaveWins();
    OperationBase getOperation();
    Boolean isLoggingOn();
    Boolean isOpenUrlFiltering();
    List<UrlFilteringDns> getUrlFilteringDns();
}
