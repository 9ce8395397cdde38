// Stand-in for a generated YANG binding builder of module revision rev170803.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.svo.route.rev170803.route.param;

import java.util.List;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.svo.route.rev170803.route.param._static.routes.StaticRoute;
import java.util.HashMap;
import java.util.Map;
import org.opendaylight.yang.gen.BindingProxy;
import org.opendaylight.yangtools.concepts.Builder;
import org.opendaylight.yangtools.yang.binding.DataObject;

public class StaticRoutesBuilder implements Builder<StaticRoutes> {
    private List<StaticRoute> staticRoute;

    public StaticRoutesBuilder() {
    }

    public StaticRoutesBuilder(StaticRoutes base) {
        this.staticRoute = (List<StaticRoute>) (Object) base.getStaticRoute();
    }

    public List<StaticRoute> getStaticRoute() {
        return staticRoute;
    }

    public StaticRoutesBuilder setStaticRoute(List<StaticRoute> value) {
        this.staticRoute = value;
        return this;
    }

    @Override
    public StaticRoutes build() {
        Map<String, Object> values = new HashMap<>();
        values.put("staticRoute", staticRoute);
        return BindingProxy.of(StaticRoutes.class, values);
    }
}
