// Stand-in for a generated YANG binding class of module revision rev190118.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.net.fabric.dynamic.routing.cfg.rev190118.bgp.cfg;

import java.util.List;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.net.fabric.dynamic.routing.cfg.rev190118.bgp.cfg._import.routes.ImportRoute;
import org.opendaylight.yangtools.yang.binding.DataObject;

public interface ImportRoutes extends DataObject {
    List<ImportRoute> getImportRoute();
}
