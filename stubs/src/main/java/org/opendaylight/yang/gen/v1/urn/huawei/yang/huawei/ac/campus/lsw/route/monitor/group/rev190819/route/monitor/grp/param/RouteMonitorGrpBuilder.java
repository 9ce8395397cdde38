// Stand-in for a generated YANG binding builder of module revision rev190819.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.route.monitor.group.rev190819.route.monitor.grp.param;

import org.opendaylight.yangtools.yang.binding.DataObject;

public class RouteMonitorGrpBuilder {

    public RouteMonitorGrpBuilder() {
    }

    public RouteMonitorGrpBuilder(RouteMonitorGrp base) {
    }

    public RouteMonitorGrp build() {
        return new RouteMonitorGrpImpl(this);
    }

    private static final class RouteMonitorGrpImpl implements RouteMonitorGrp {

        RouteMonitorGrpImpl(RouteMonitorGrpBuilder builder) {
        }

        @Override
        public Class<? extends DataObject> implementedInterface() {
            return RouteMonitorGrp.class;
        }

        @Override
        public String toString() {
            return "RouteMonitorGrp{" + "}";
        }
    }
}
