// Stand-in for a generated YANG binding class of module revision rev190819.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.campus.iapi.dal.route.monitor.group.rev190819;

import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.route.monitor.group.rev190819.route.monitor.grp.param.RouteMonitorGrp;
import org.opendaylight.yangtools.yang.binding.DataObject;

public interface DeployRouteMonitorGroupInput extends DataObject {
    RouteMonitorGrp getRouteMonitorGrp();
}
