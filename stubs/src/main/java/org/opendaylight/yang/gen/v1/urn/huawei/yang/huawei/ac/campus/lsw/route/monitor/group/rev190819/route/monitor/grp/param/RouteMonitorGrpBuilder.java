// Stand-in for a generated YANG binding builder of module revision rev190819.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.route.monitor.group.rev190819.route.monitor.grp.param;

import java.util.List;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.route.monitor.group.rev190819.route.monitor.grp.param.route.monitor.grp.CommonConfigParam;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.route.monitor.group.rev190819.route.monitor.grp.param.route.monitor.grp.RouteMonitorGrps;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.route.monitor.group.rev190819.route.monitor.grp.param.route.monitor.grp.TrackNqaRoutes;
import java.util.HashMap;
import java.util.Map;
import org.opendaylight.yang.gen.BindingProxy;
import org.opendaylight.yangtools.concepts.Builder;
import org.opendaylight.yangtools.yang.binding.DataObject;

public class RouteMonitorGrpBuilder implements Builder<RouteMonitorGrp> {
    private CommonConfigParam commonConfigParam;
    private List<RouteMonitorGrps> routeMonitorGrps;
    private List<TrackNqaRoutes> trackNqaRoutes;

    public RouteMonitorGrpBuilder() {
    }

    public RouteMonitorGrpBuilder(RouteMonitorGrp base) {
        this.commonConfigParam = (CommonConfigParam) (Object) base.getCommonConfigParam();
        this.routeMonitorGrps = (List<RouteMonitorGrps>) (Object) base.getRouteMonitorGrps();
        this.trackNqaRoutes = (List<TrackNqaRoutes>) (Object) base.getTrackNqaRoutes();
    }

    public CommonConfigParam getCommonConfigParam() {
        return commonConfigParam;
    }

    public RouteMonitorGrpBuilder setCommonConfigParam(CommonConfigParam value) {
        this.commonConfigParam = value;
        return this;
    }

    public List<RouteMonitorGrps> getRouteMonitorGrps() {
        return routeMonitorGrps;
    }

    public RouteMonitorGrpBuilder setRouteMonitorGrps(List<RouteMonitorGrps> value) {
        this.routeMonitorGrps = value;
        return this;
    }

    public List<TrackNqaRoutes> getTrackNqaRoutes() {
        return trackNqaRoutes;
    }

    public RouteMonitorGrpBuilder setTrackNqaRoutes(List<TrackNqaRoutes> value) {
        this.trackNqaRoutes = value;
        return this;
    }

    /**
     * Builds through BindingProxy from a map keyed by property name, not through a generated Impl
     * class as real bindings do.
     */
    @Override
    public RouteMonitorGrp build() {
        Map<String, Object> values = new HashMap<>();
        values.put("commonConfigParam", commonConfigParam);
        values.put("routeMonitorGrps", routeMonitorGrps);
        values.put("trackNqaRoutes", trackNqaRoutes);
        return BindingProxy.of(RouteMonitorGrp.class, values);
    }
}
