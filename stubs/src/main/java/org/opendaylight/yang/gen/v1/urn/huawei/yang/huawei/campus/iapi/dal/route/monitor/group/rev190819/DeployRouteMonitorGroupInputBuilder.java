// Stand-in for a generated YANG binding builder of module revision rev190819.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.campus.iapi.dal.route.monitor.group.rev190819;

import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.route.monitor.group.rev190819.route.monitor.grp.param.RouteMonitorGrp;
import org.opendaylight.yangtools.concepts.Builder;
import org.opendaylight.yangtools.yang.binding.DataObject;

/**
 * build() freezes the one RouteMonitorGrp reference into a new object. That object keeps the
 * default identity-based equals and hashCode, unlike OpenDaylight-generated binding objects, which
 * compare field values. Its toString prints "routeMonitorGrp=null" when the field is unset, where
 * generated code leaves null fields out.
 */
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
        return new DeployRouteMonitorGroupInputImpl(routeMonitorGrp);
    }

    /** The built object under the generated name, from which callers take the RPC's method name. */
    private static final class DeployRouteMonitorGroupInputImpl implements DeployRouteMonitorGroupInput {
        private final RouteMonitorGrp routeMonitorGrp;

        private DeployRouteMonitorGroupInputImpl(RouteMonitorGrp routeMonitorGrp) {
            this.routeMonitorGrp = routeMonitorGrp;
        }

        @Override
        public RouteMonitorGrp getRouteMonitorGrp() {
            return routeMonitorGrp;
        }

        @Override
        public Class<DeployRouteMonitorGroupInput> implementedInterface() {
            return DeployRouteMonitorGroupInput.class;
        }

        @Override
        public String toString() {
            return "DeployRouteMonitorGroupInput{routeMonitorGrp=" + routeMonitorGrp + "}";
        }
    }
}
