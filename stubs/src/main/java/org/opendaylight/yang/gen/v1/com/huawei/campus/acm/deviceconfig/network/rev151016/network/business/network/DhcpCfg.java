// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.network.rev151016.network.business.network;

import java.util.List;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.network.rev151016.network.business.network.dhcp.cfg.FixedIpRange;

public interface DhcpCfg extends org.opendaylight.yangtools.yang.binding.DataObject {

    Boolean isFixIpEnable();

    List<FixedIpRange> getFixedIpRange();
    String getDhcpMode();
}
