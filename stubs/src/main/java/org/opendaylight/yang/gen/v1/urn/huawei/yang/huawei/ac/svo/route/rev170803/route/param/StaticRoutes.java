// Stand-in for a generated YANG binding class of module revision rev170803.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.svo.route.rev170803.route.param;

import java.util.List;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.svo.route.rev170803.route.param._static.routes.StaticRoute;
import org.opendaylight.yangtools.yang.binding.DataObject;

public interface StaticRoutes extends DataObject {
    List<StaticRoute> getStaticRoute();
}
