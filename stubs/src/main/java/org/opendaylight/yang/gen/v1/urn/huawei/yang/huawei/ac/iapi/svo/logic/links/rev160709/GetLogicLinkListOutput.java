// Stand-in for a generated YANG binding class of module revision rev160709.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.svo.logic.links.rev160709;

import java.util.List;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.svo.logic.links.rev160709.logic.links.LogicLink;
import org.opendaylight.yangtools.yang.binding.DataObject;

public interface GetLogicLinkListOutput extends DataObject {
    List<LogicLink> getLogicLink();
}
