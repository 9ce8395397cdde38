// Stand-in for a generated YANG binding builder of module revision rev160709.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.svo.logic.routers.rev160709.routes.config;

import java.util.List;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.svo.logic.routers.rev160709.routes.config.routes.Route;
import java.util.HashMap;
import java.util.Map;
import org.opendaylight.yang.gen.BindingProxy;
import org.opendaylight.yangtools.concepts.Builder;
import org.opendaylight.yangtools.yang.binding.DataObject;

public class RoutesBuilder implements Builder<Routes> {
    private List<Route> route;

    public RoutesBuilder() {
    }

    public RoutesBuilder(Routes base) {
        this.route = (List<Route>) (Object) base.getRoute();
    }

    public List<Route> getRoute() {
        return route;
    }

    public RoutesBuilder setRoute(List<Route> value) {
        this.route = value;
        return this;
    }

    @Override
    public Routes build() {
        Map<String, Object> values = new HashMap<>();
        values.put("route", route);
        return BindingProxy.of(Routes.class, values);
    }
}
