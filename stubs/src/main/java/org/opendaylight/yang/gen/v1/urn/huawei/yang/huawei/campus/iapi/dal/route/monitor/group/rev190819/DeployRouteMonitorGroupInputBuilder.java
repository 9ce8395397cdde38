// Stand-in for a generated YANG binding builder of module revision rev190819.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.campus.iapi.dal.route.monitor.group.rev190819;

import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.route.monitor.group.rev190819.route.monitor.grp.param.RouteMonitorGrp;
import java.util.HashMap;
import java.util.Map;
import org.opendaylight.yang.gen.BindingProxy;
import org.opendaylight.yangtools.concepts.Builder;
import org.opendaylight.yangtools.yang.binding.DataObject;

public class DeployRouteMonitorGroupInputBuilder implements Builder<DeployRouteMonitorGroupInput> {
    private RouteMonitorGrp routeMonitorGrp;

    public DeployRouteMonitorGroupInputBuilder() {
    }

    public DeployRouteMonitorGroupInputBuilder(DeployRouteMonitorGroupInput base) {
        this.routeMonitorGrp = (RouteMonitorGrp) (Object) base.getRouteMonitorGrp();
    }

    public RouteMonitorGrp getRouteMonitorGrp() {
        return routeMonitorGrp;
    }

    public DeployRouteMonitorGroupInputBuilder setRouteMonitorGrp(RouteMonitorGrp value) {
        this.routeMonitorGrp = value;
        return this;
    }

    @Override
    public DeployRouteMonitorGroupInput build() {
        Map<String, Object> values = new HashMap<>();
        values.put("routeMonitorGrp", routeMonitorGrp);
        return BindingProxy.of(DeployRouteMonitorGroupInput.class, values);
    }
}
