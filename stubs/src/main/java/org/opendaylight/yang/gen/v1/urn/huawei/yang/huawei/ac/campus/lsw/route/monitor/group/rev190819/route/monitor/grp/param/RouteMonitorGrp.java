// Stand-in for a generated YANG binding class of module revision rev190819.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.route.monitor.group.rev190819.route.monitor.grp.param;

import java.util.List;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.route.monitor.group.rev190819.route.monitor.grp.param.route.monitor.grp.CommonConfigParam;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.route.monitor.group.rev190819.route.monitor.grp.param.route.monitor.grp.RouteMonitorGrps;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.route.monitor.group.rev190819.route.monitor.grp.param.route.monitor.grp.TrackNqaRoutes;
import org.opendaylight.yangtools.yang.binding.DataObject;

/**
 * Extends only DataObject and declares no QNAME constant.
 */
public interface RouteMonitorGrp extends DataObject {
    CommonConfigParam getCommonConfigParam();

    List<RouteMonitorGrps> getRouteMonitorGrps();

    List<TrackNqaRoutes> getTrackNqaRoutes();
}
