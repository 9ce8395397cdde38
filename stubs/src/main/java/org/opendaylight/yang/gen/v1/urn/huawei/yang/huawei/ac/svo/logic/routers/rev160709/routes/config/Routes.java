// Stand-in for a generated YANG binding class of module revision rev160709.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.svo.logic.routers.rev160709.routes.config;

import java.util.List;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.svo.logic.routers.rev160709.routes.config.routes.Route;
import org.opendaylight.yangtools.yang.binding.DataObject;

public interface Routes extends DataObject {
    List<Route> getRoute();
}
