// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.apstaticroute.rev180525;

import java.util.List;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.common.staticroutes.rev180524.common._static.route.StaticRoutes;

public interface ApStaticrouteBusiness extends org.opendaylight.yangtools.yang.binding.DataObject {
    List<StaticRoutes> getStaticRoutes();
}
