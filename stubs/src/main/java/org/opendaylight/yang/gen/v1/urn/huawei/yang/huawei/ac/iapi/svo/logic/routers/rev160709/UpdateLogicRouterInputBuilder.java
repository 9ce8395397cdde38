// Stand-in for a generated YANG binding builder of module revision rev160709.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.svo.logic.routers.rev160709;

import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.svo.logic.routers.rev160709.routes.config.Routes;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.svo.logic.routers.rev160709.subnets.config.Subnets;
import org.opendaylight.yang.gen.v1.urn.ietf.params.xml.ns.yang.ietf.yang.types.rev130715.Uuid;
import java.util.HashMap;
import java.util.Map;
import org.opendaylight.yang.gen.BindingProxy;
import org.opendaylight.yangtools.concepts.Builder;
import org.opendaylight.yangtools.yang.binding.DataObject;

public class UpdateLogicRouterInputBuilder implements Builder<UpdateLogicRouterInput> {
    private String context;
    private Uuid id;
    private Routes routes;
    private Subnets subnets;

    public UpdateLogicRouterInputBuilder() {
    }

    /**
     * Copies only the four leaf values from base, while the generated OpenDaylight builder also
     * copies the base object's augmentations, which this stub drops.
     */
    public UpdateLogicRouterInputBuilder(UpdateLogicRouterInput base) {
        this.context = (String) (Object) base.getContext();
        this.id = (Uuid) (Object) base.getId();
        this.routes = (Routes) (Object) base.getRoutes();
        this.subnets = (Subnets) (Object) base.getSubnets();
    }

    public String getContext() {
        return context;
    }

    public UpdateLogicRouterInputBuilder setContext(String value) {
        this.context = value;
        return this;
    }

    public Uuid getId() {
        return id;
    }

    public UpdateLogicRouterInputBuilder setId(Uuid value) {
        this.id = value;
        return this;
    }

    public Routes getRoutes() {
        return routes;
    }

    public UpdateLogicRouterInputBuilder setRoutes(Routes value) {
        this.routes = value;
        return this;
    }

    public Subnets getSubnets() {
        return subnets;
    }

    public UpdateLogicRouterInputBuilder setSubnets(Subnets value) {
        this.subnets = value;
        return this;
    }

    public UpdateLogicRouterInputBuilder fieldsFrom(org.opendaylight.yangtools.yang.binding.DataObject arg) {
        org.opendaylight.yang.gen.BindingProxy.copyFields(arg, this);
        return this;
    }

    /**
     * The built object holds just these four values; with no addAugmentation setter in this stub,
     * none can be attached, unlike the generated OpenDaylight builder.
     */
    @Override
    public UpdateLogicRouterInput build() {
        Map<String, Object> values = new HashMap<>();
        values.put("context", context);
        values.put("id", id);
        values.put("routes", routes);
        values.put("subnets", subnets);
        return BindingProxy.of(UpdateLogicRouterInput.class, values);
    }
}
