// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.netaccessstaticrouting.rev170110.netaccessstaticrouting;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.netaccessstaticrouting.rev170110.netaccessstaticrouting._static.routes.NextHopParams;

public interface StaticRoutes extends org.opendaylight.yangtools.yang.binding.DataObject {
    String getDestPrefix();
    String getId();
    String getIpv4Operation();
    NextHopParams getNextHopParams();
    String getSrcVpnInstance();
}
