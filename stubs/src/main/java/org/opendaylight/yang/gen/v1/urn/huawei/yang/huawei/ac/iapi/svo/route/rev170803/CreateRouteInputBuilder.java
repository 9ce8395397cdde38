// Stand-in for a generated YANG binding builder of module revision rev170803.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.svo.route.rev170803;

import java.util.List;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.svo.route.rev170803.SourceType;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.svo.route.rev170803.route.param.StaticRoutes;
import org.opendaylight.yang.gen.v1.urn.ietf.params.xml.ns.yang.ietf.yang.types.rev130715.Uuid;
import java.util.HashMap;
import java.util.Map;
import org.opendaylight.yang.gen.BindingProxy;
import org.opendaylight.yangtools.concepts.Builder;
import org.opendaylight.yangtools.yang.binding.DataObject;

/**
 * Collects the six route fields through chained setters. Unlike the generated builder, it has no
 * augmentation methods. The copy constructor reads only the getters, so any augmentations of the
 * base are not carried over.
 */
public class CreateRouteInputBuilder implements Builder<CreateRouteInput> {
    private List<Uuid> fabricId;
    private Uuid logicRouterId;
    private String routeId;
    private SourceType source;
    private StaticRoutes staticRoutes;
    private Uuid tenantId;

    public CreateRouteInputBuilder() {
    }

    public CreateRouteInputBuilder(CreateRouteInput base) {
        this.fabricId = (List<Uuid>) (Object) base.getFabricId();
        this.logicRouterId = (Uuid) (Object) base.getLogicRouterId();
        this.routeId = (String) (Object) base.getRouteId();
        this.source = (SourceType) (Object) base.getSource();
        this.staticRoutes = (StaticRoutes) (Object) base.getStaticRoutes();
        this.tenantId = (Uuid) (Object) base.getTenantId();
    }

    public List<Uuid> getFabricId() {
        return fabricId;
    }

    public CreateRouteInputBuilder setFabricId(List<Uuid> value) {
        this.fabricId = value;
        return this;
    }

    public Uuid getLogicRouterId() {
        return logicRouterId;
    }

    public CreateRouteInputBuilder setLogicRouterId(Uuid value) {
        this.logicRouterId = value;
        return this;
    }

    public String getRouteId() {
        return routeId;
    }

    public CreateRouteInputBuilder setRouteId(String value) {
        this.routeId = value;
        return this;
    }

    public SourceType getSource() {
        return source;
    }

    public CreateRouteInputBuilder setSource(SourceType value) {
        this.source = value;
        return this;
    }

    public StaticRoutes getStaticRoutes() {
        return staticRoutes;
    }

    public CreateRouteInputBuilder setStaticRoutes(StaticRoutes value) {
        this.staticRoutes = value;
        return this;
    }

    public Uuid getTenantId() {
        return tenantId;
    }

    public CreateRouteInputBuilder setTenantId(Uuid value) {
        this.tenantId = value;
        return this;
    }

    @Override
    public CreateRouteInput build() {
        Map<String, Object> values = new HashMap<>();
        values.put("fabricId", fabricId);
        values.put("logicRouterId", logicRouterId);
        values.put("routeId", routeId);
        values.put("source", source);
        values.put("staticRoutes", staticRoutes);
        values.put("tenantId", tenantId);
        return BindingProxy.of(CreateRouteInput.class, values);
    }
}
