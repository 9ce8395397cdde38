// Stand-in for a generated YANG binding builder of module revision rev170803.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.svo.route.rev170803.route.param._static.routes;

import org.opendaylight.yangtools.yang.binding.DataObject;

public class StaticRouteBuilder {

    public StaticRouteBuilder() {
    }

    public StaticRouteBuilder(StaticRoute base) {
    }

    public StaticRoute build() {
        return new StaticRouteImpl(this);
    }

    private static final class StaticRouteImpl implements StaticRoute {

        StaticRouteImpl(StaticRouteBuilder builder) {
        }

        @Override
        public Class<? extends DataObject> implementedInterface() {
            return StaticRoute.class;
        }

        @Override
        public String toString() {
            return "StaticRoute{" + "}";
        }
    }
}
