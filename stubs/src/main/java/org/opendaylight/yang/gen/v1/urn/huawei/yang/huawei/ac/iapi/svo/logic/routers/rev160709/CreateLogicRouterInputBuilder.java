// Stand-in for a generated YANG binding builder of module revision rev160709.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.svo.logic.routers.rev160709;

import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.svo.common.rev160709.AllocType;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.svo.external.gateway.rev160914.external.gateway.param.Fabrics;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.svo.logic.routers.rev160709.logic.router.param.Position;
import org.opendaylight.yang.gen.v1.urn.ietf.params.xml.ns.yang.ietf.yang.types.rev130715.Uuid;
import java.util.HashMap;
import java.util.Map;
import org.opendaylight.yang.gen.BindingProxy;
import org.opendaylight.yangtools.concepts.Builder;
import org.opendaylight.yangtools.yang.binding.DataObject;

public class CreateLogicRouterInputBuilder implements Builder<CreateLogicRouterInput> {
    private org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.svo.common.rev160709.VrfNameType vrfName;
    private org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.svo.common.rev160709.NameType name;
    private Uuid appId;
    private String context;
    private org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.svo.logic.routers.rev160709.fabrics.config.Fabrics fabrics;
    private Uuid id;
    private Position position;
    /**
     * A primitive here, so an unset readOnly reads false and build stores a boxed false, whereas
     * generated bindings keep a Boolean that stays null until set.
     */
    private boolean readOnly;
    private String tenantId;
    private AllocType vrfAllocMode;

    public CreateLogicRouterInputBuilder() {
    }

    /**
     * Leaves name and vrfName null even when base carries them, whereas a generated builder's copy
     * constructor copies every leaf of the base.
     */
    public CreateLogicRouterInputBuilder(CreateLogicRouterInput base) {
        this.appId = (Uuid) (Object) base.getAppId();
        this.context = (String) (Object) base.getContext();
        this.fabrics = (org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.svo.logic.routers.rev160709.fabrics.config.Fabrics) (Object) base.getFabrics();
        this.id = (Uuid) (Object) base.getId();
        this.position = (Position) (Object) base.getPosition();
        this.readOnly = (boolean) (Object) base.getReadOnly();
        this.tenantId = (String) (Object) base.getTenantId();
        this.vrfAllocMode = (AllocType) (Object) base.getVrfAllocMode();
    }

    public Uuid getAppId() {
        return appId;
    }

    public CreateLogicRouterInputBuilder setAppId(Uuid value) {
        this.appId = value;
        return this;
    }

    public String getContext() {
        return context;
    }

    public CreateLogicRouterInputBuilder setContext(String value) {
        this.context = value;
        return this;
    }

    public org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.svo.logic.routers.rev160709.fabrics.config.Fabrics getFabrics() {
        return fabrics;
    }

    public CreateLogicRouterInputBuilder setFabrics(org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.svo.logic.routers.rev160709.fabrics.config.Fabrics value) {
        this.fabrics = value;
        return this;
    }

    public Uuid getId() {
        return id;
    }

    public CreateLogicRouterInputBuilder setId(Uuid value) {
        this.id = value;
        return this;
    }

    public Position getPosition() {
        return position;
    }

    public CreateLogicRouterInputBuilder setPosition(Position value) {
        this.position = value;
        return this;
    }

    public boolean getReadOnly() {
        return readOnly;
    }

    public CreateLogicRouterInputBuilder setReadOnly(boolean value) {
        this.readOnly = value;
        return this;
    }

    public String getTenantId() {
        return tenantId;
    }

    public CreateLogicRouterInputBuilder setTenantId(String value) {
        this.tenantId = value;
        return this;
    }

    public AllocType getVrfAllocMode() {
        return vrfAllocMode;
    }

    public CreateLogicRouterInputBuilder setVrfAllocMode(AllocType value) {
        this.vrfAllocMode = value;
        return this;
    }

    public org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.svo.common.rev160709.NameType getName() {
        return name;
    }

    public CreateLogicRouterInputBuilder setName(org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.svo.common.rev160709.NameType value) {
        this.name = value;
        return this;
    }

    public org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.svo.common.rev160709.VrfNameType getVrfName() {
        return vrfName;
    }

    public CreateLogicRouterInputBuilder setVrfName(org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.svo.common.rev160709.VrfNameType value) {
        this.vrfName = value;
        return this;
    }

    @Override
    public CreateLogicRouterInput build() {
        Map<String, Object> values = new HashMap<>();
        values.put("appId", appId);
        values.put("context", context);
        values.put("fabrics", fabrics);
        values.put("id", id);
        values.put("position", position);
        values.put("readOnly", readOnly);
        values.put("tenantId", tenantId);
        values.put("vrfAllocMode", vrfAllocMode);
        values.put("name", name);
        values.put("vrfName", vrfName);
        return BindingProxy.of(CreateLogicRouterInput.class, values);
    }
}
