// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.netaccessstaticrouting.rev170110;

import java.util.List;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.netaccessstaticrouting.rev170110.netaccessstaticrouting.StaticRoutes;

public interface Netaccessstaticrouting extends org.opendaylight.yangtools.yang.binding.DataObject {
    List<StaticRoutes> getStaticRoutes();
}
