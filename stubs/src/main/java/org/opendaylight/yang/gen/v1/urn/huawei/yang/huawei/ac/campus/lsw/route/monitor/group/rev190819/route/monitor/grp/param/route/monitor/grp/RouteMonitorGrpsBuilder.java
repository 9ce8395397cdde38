// Stand-in for a generated YANG binding builder of module revision rev190819.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.route.monitor.group.rev190819.route.monitor.grp.param.route.monitor.grp;

import org.opendaylight.yangtools.yang.binding.DataObject;

public class RouteMonitorGrpsBuilder {

    public RouteMonitorGrpsBuilder() {
    }

    public RouteMonitorGrpsBuilder(RouteMonitorGrps base) {
    }

    public RouteMonitorGrps build() {
        return new RouteMonitorGrpsImpl(this);
    }

    private static final class RouteMonitorGrpsImpl implements RouteMonitorGrps {

        RouteMonitorGrpsImpl(RouteMonitorGrpsBuilder builder) {
        }

        @Override
        public Class<? extends DataObject> implementedInterface() {
            return RouteMonitorGrps.class;
        }

        @Override
        public String toString() {
            return "RouteMonitorGrps{" + "}";
        }
    }
}
