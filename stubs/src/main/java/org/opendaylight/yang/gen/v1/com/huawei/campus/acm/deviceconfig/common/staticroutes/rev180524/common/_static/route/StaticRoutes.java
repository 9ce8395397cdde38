// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.common.staticroutes.rev180524.common._static.route;

import java.util.List;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.common.staticroutes.rev180524.common._static.route._static.routes.StaticRouteInfos;

public interface StaticRoutes extends org.opendaylight.yangtools.yang.binding.DataObject {
    Boolean getEnable();
    String getInstanceName();
    List<StaticRouteInfos> getStaticRouteInfos();
}
