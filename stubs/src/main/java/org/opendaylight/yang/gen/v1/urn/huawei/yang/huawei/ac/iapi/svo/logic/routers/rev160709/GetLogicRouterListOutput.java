// Stand-in for a generated YANG binding class of module revision rev160709.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.svo.logic.routers.rev160709;

import java.util.List;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.svo.logic.routers.rev160709.logic.routers.LogicRouter;
import org.opendaylight.yangtools.yang.binding.DataObject;

public interface GetLogicRouterListOutput extends DataObject {
    List<LogicRouter> getLogicRouter();

    Integer getTotalNum();
}
