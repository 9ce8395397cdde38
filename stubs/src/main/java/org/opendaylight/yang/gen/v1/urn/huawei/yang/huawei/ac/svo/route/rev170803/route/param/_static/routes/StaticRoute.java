// Stand-in for a generated YANG binding class of module revision rev170803.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.svo.route.rev170803.route.param._static.routes;

import java.util.List;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.svo.route.rev170803.NextHopType;
import org.opendaylight.yangtools.yang.binding.DataObject;

public interface StaticRoute extends DataObject {
    String getDestination();

    List<String> getDeviceGroupIds();

    String getId();

    String getNexthop();

    NextHopType getNexthopType();

    int getPriority();
}
