// Stand-in for a generated YANG binding builder of module revision rev160914.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.svo.external.gateway.rev160914;

import java.util.List;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.nes.rev160304.Uuid;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.svo.common.rev160709.ExternalGatewayType;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.svo.external.gateway.rev160914.InterfaceType;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.svo.external.gateway.rev160914.RouteExportModel;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.svo.external.gateway.rev160914.external.gateway.param.Fabrics;
import java.util.HashMap;
import java.util.Map;
import org.opendaylight.yang.gen.BindingProxy;
import org.opendaylight.yangtools.concepts.Builder;
import org.opendaylight.yangtools.yang.binding.DataObject;

/**
 * Values are set through chained setters or copied from base, and build() hands all fourteen to
 * BindingProxy.of in a map keyed by property name. Unlike the generated builder, there is no way
 * to add augmentations.
 */
public class CreateExternalGatewayInputBuilder implements Builder<CreateExternalGatewayInput> {
    private Boolean allShared;
    private String context;
    private List<Fabrics> fabrics;
    private Uuid id;
    private InterfaceType intefaceType;
    private String name;
    /**
     * This is a primitive, so an unset value reaches build() as false. A generated builder holds a
     * Boolean that stays null until set.
     */
    private boolean preConfigured;
    private RouteExportModel routeExportModel;
    private Boolean serviceIpDefaultPolicy;
    private List<String> serviceIpPool;
    private Boolean telcoGateway;
    private Uuid tenantId;
    private ExternalGatewayType type;
    private String vrfName;

    public CreateExternalGatewayInputBuilder() {
    }

    public CreateExternalGatewayInputBuilder(CreateExternalGatewayInput base) {
        this.allShared = (Boolean) (Object) base.isAllShared();
        this.context = (String) (Object) base.getContext();
        this.fabrics = (List<Fabrics>) (Object) base.getFabrics();
        this.id = (Uuid) (Object) base.getId();
        this.intefaceType = (InterfaceType) (Object) base.getIntefaceType();
        this.name = (String) (Object) base.getName();
        this.preConfigured = (boolean) (Object) base.getPreConfigured();
        this.routeExportModel = (RouteExportModel) (Object) base.getRouteExportModel();
        this.serviceIpDefaultPolicy = (Boolean) (Object) base.isServiceIpDefaultPolicy();
        this.serviceIpPool = (List<String>) (Object) base.getServiceIpPool();
        this.telcoGateway = (Boolean) (Object) base.isTelcoGateway();
        this.tenantId = (Uuid) (Object) base.getTenantId();
        this.type = (ExternalGatewayType) (Object) base.getType();
        this.vrfName = (String) (Object) base.getVrfName();
    }

    public Boolean isAllShared() {
        return allShared;
    }

    public CreateExternalGatewayInputBuilder setAllShared(Boolean value) {
        this.allShared = value;
        return this;
    }

    public String getContext() {
        return context;
    }

    public CreateExternalGatewayInputBuilder setContext(String value) {
        this.context = value;
        return this;
    }

    public List<Fabrics> getFabrics() {
        return fabrics;
    }

    public CreateExternalGatewayInputBuilder setFabrics(List<Fabrics> value) {
        this.fabrics = value;
        return this;
    }

    public Uuid getId() {
        return id;
    }

    public CreateExternalGatewayInputBuilder setId(Uuid value) {
        this.id = value;
        return this;
    }

    public InterfaceType getIntefaceType() {
        return intefaceType;
    }

    public CreateExternalGatewayInputBuilder setIntefaceType(InterfaceType value) {
        this.intefaceType = value;
        return this;
    }

    public String getName() {
        return name;
    }

    public CreateExternalGatewayInputBuilder setName(String value) {
        this.name = value;
        return this;
    }

    public boolean getPreConfigured() {
        return preConfigured;
    }

    public CreateExternalGatewayInputBuilder setPreConfigured(boolean value) {
        this.preConfigured = value;
        return this;
    }

    public RouteExportModel getRouteExportModel() {
        return routeExportModel;
    }

    public CreateExternalGatewayInputBuilder setRouteExportModel(RouteExportModel value) {
        this.routeExportModel = value;
        return this;
    }

    public Boolean isServiceIpDefaultPolicy() {
        return serviceIpDefaultPolicy;
    }

    public CreateExternalGatewayInputBuilder setServiceIpDefaultPolicy(Boolean value) {
        this.serviceIpDefaultPolicy = value;
        return this;
    }

    public List<String> getServiceIpPool() {
        return serviceIpPool;
    }

    public CreateExternalGatewayInputBuilder setServiceIpPool(List<String> value) {
        this.serviceIpPool = value;
        return this;
    }

    public Boolean isTelcoGateway() {
        return telcoGateway;
    }

    public CreateExternalGatewayInputBuilder setTelcoGateway(Boolean value) {
        this.telcoGateway = value;
        return this;
    }

    public Uuid getTenantId() {
        return tenantId;
    }

    public CreateExternalGatewayInputBuilder setTenantId(Uuid value) {
        this.tenantId = value;
        return this;
    }

    public ExternalGatewayType getType() {
        return type;
    }

    public CreateExternalGatewayInputBuilder setType(ExternalGatewayType value) {
        this.type = value;
        return this;
    }

    public String getVrfName() {
        return vrfName;
    }

    public CreateExternalGatewayInputBuilder setVrfName(String value) {
        this.vrfName = value;
        return this;
    }

    @Override
    public CreateExternalGatewayInput build() {
        Map<String, Object> values = new HashMap<>();
        values.put("allShared", allShared);
        values.put("context", context);
        values.put("fabrics", fabrics);
        values.put("id", id);
        values.put("intefaceType", intefaceType);
        values.put("name", name);
        values.put("preConfigured", preConfigured);
        values.put("routeExportModel", routeExportModel);
        values.put("serviceIpDefaultPolicy", serviceIpDefaultPolicy);
        values.put("serviceIpPool", serviceIpPool);
        values.put("telcoGateway", telcoGateway);
        values.put("tenantId", tenantId);
        values.put("type", type);
        values.put("vrfName", vrfName);
        return BindingProxy.of(CreateExternalGatewayInput.class, values);
    }
}
