// Stand-in for a generated YANG binding class of module revision rev190819.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.route.monitor.group.rev190819.route.monitor.grp.param.route.monitor.grp;

import java.util.List;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.route.monitor.group.rev190819.route.monitor.grp.param.route.monitor.grp.route.monitor.grps.Routes;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.campus.ne.dal.common.rev180308.OperationBase;
import org.opendaylight.yangtools.yang.binding.DataObject;

public interface RouteMonitorGrps extends DataObject {
    String getName();

    OperationBase getOperation();

    String getOperator();

    List<Routes> getRoutes();

    String getServiceId();

    String getTriggerDownDelay();

    String getTriggerUpDelay();
}
