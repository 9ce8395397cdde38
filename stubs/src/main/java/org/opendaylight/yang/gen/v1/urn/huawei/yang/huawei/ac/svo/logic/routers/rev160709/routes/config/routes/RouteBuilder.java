// Stand-in for a generated YANG binding builder of module revision rev160709.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.svo.logic.routers.rev160709.routes.config.routes;

import org.opendaylight.yangtools.yang.binding.DataObject;

public class RouteBuilder {

    public RouteBuilder() {
    }

    public RouteBuilder(Route base) {
    }

    public Route build() {
        return new RouteImpl(this);
    }

    private static final class RouteImpl implements Route {

        RouteImpl(RouteBuilder builder) {
        }

        @Override
        public Class<? extends DataObject> implementedInterface() {
            return Route.class;
        }

        @Override
        public String toString() {
            return "Route{" + "}";
        }
    }
}
