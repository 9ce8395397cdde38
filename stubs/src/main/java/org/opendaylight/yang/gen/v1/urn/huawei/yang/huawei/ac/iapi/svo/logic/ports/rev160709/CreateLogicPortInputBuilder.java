// Stand-in for a generated YANG binding builder of module revision rev160709.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.svo.logic.ports.rev160709;

import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.svo.common.rev160709.AccessModeType;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.svo.logic.ports.rev160709.logic.port.param.L2Access;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.svo.logic.routers.rev160709.logic.router.param.Position;
import org.opendaylight.yang.gen.v1.urn.ietf.params.xml.ns.yang.ietf.yang.types.rev130715.Uuid;
import java.util.HashMap;
import java.util.Map;
import org.opendaylight.yang.gen.BindingProxy;
import org.opendaylight.yangtools.concepts.Builder;
import org.opendaylight.yangtools.yang.binding.DataObject;

public class CreateLogicPortInputBuilder implements Builder<CreateLogicPortInput> {
    private org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.svo.common.rev160709.NameType name;
    private AccessModeType accessMode;
    private String context;
    private String fabricId;
    private Uuid id;
    private L2Access l2Access;
    private Uuid logicNetworkId;
    private Position position;
    /**
     * A primitive here, so an unset readOnly reads false and build stores a boxed false, whereas
     * generated bindings keep a Boolean that stays null until set.
     */
    private boolean readOnly;
    private Uuid _switch;
    private Uuid tenantId;

    public CreateLogicPortInputBuilder() {
    }

    /**
     * Copies every leaf of base except name, which stays null, whereas a generated builder's copy
     * constructor copies all leaves of the base.
     */
    public CreateLogicPortInputBuilder(CreateLogicPortInput base) {
        this.accessMode = (AccessModeType) (Object) base.getAccessMode();
        this.context = (String) (Object) base.getContext();
        this.fabricId = (String) (Object) base.getFabricId();
        this.id = (Uuid) (Object) base.getId();
        this.l2Access = (L2Access) (Object) base.getL2Access();
        this.logicNetworkId = (Uuid) (Object) base.getLogicNetworkId();
        this.position = (Position) (Object) base.getPosition();
        this.readOnly = (boolean) (Object) base.getReadOnly();
        this._switch = (Uuid) (Object) base.getSwitch();
        this.tenantId = (Uuid) (Object) base.getTenantId();
    }

    public AccessModeType getAccessMode() {
        return accessMode;
    }

    public CreateLogicPortInputBuilder setAccessMode(AccessModeType value) {
        this.accessMode = value;
        return this;
    }

    public String getContext() {
        return context;
    }

    public CreateLogicPortInputBuilder setContext(String value) {
        this.context = value;
        return this;
    }

    public String getFabricId() {
        return fabricId;
    }

    public CreateLogicPortInputBuilder setFabricId(String value) {
        this.fabricId = value;
        return this;
    }

    public Uuid getId() {
        return id;
    }

    public CreateLogicPortInputBuilder setId(Uuid value) {
        this.id = value;
        return this;
    }

    public L2Access getL2Access() {
        return l2Access;
    }

    public CreateLogicPortInputBuilder setL2Access(L2Access value) {
        this.l2Access = value;
        return this;
    }

    public Uuid getLogicNetworkId() {
        return logicNetworkId;
    }

    public CreateLogicPortInputBuilder setLogicNetworkId(Uuid value) {
        this.logicNetworkId = value;
        return this;
    }

    public Position getPosition() {
        return position;
    }

    public CreateLogicPortInputBuilder setPosition(Position value) {
        this.position = value;
        return this;
    }

    public boolean getReadOnly() {
        return readOnly;
    }

    public CreateLogicPortInputBuilder setReadOnly(boolean value) {
        this.readOnly = value;
        return this;
    }

    public Uuid getSwitch() {
        return _switch;
    }

    public CreateLogicPortInputBuilder setSwitch(Uuid value) {
        this._switch = value;
        return this;
    }

    public Uuid getTenantId() {
        return tenantId;
    }

    public CreateLogicPortInputBuilder setTenantId(Uuid value) {
        this.tenantId = value;
        return this;
    }

    /**
     * Generated builders have one setter per leaf, typed as the leaf; this extra overload takes
     * the other Uuid type, rebuilds an ietf Uuid from value.getValue() and turns null into null.
     */
    public CreateLogicPortInputBuilder setId(org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.nes.rev160304.Uuid value) {
        return setId(value == null ? null : new org.opendaylight.yang.gen.v1.urn.ietf.params.xml.ns.yang.ietf.yang.types.rev130715.Uuid(value.getValue()));
    }

    public CreateLogicPortInputBuilder setLogicNetworkId(org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.nes.rev160304.Uuid value) {
        return setLogicNetworkId(value == null ? null : new org.opendaylight.yang.gen.v1.urn.ietf.params.xml.ns.yang.ietf.yang.types.rev130715.Uuid(value.getValue()));
    }

    public CreateLogicPortInputBuilder setSwitch(org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.nes.rev160304.Uuid value) {
        return setSwitch(value == null ? null : new org.opendaylight.yang.gen.v1.urn.ietf.params.xml.ns.yang.ietf.yang.types.rev130715.Uuid(value.getValue()));
    }

    public CreateLogicPortInputBuilder setTenantId(org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.nes.rev160304.Uuid value) {
        return setTenantId(value == null ? null : new org.opendaylight.yang.gen.v1.urn.ietf.params.xml.ns.yang.ietf.yang.types.rev130715.Uuid(value.getValue()));
    }

    public org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.svo.common.rev160709.NameType getName() {
        return name;
    }

    public CreateLogicPortInputBuilder setName(org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.svo.common.rev160709.NameType value) {
        this.name = value;
        return this;
    }

    @Override
    public CreateLogicPortInput build() {
        Map<String, Object> values = new HashMap<>();
        values.put("accessMode", accessMode);
        values.put("context", context);
        values.put("fabricId", fabricId);
        values.put("id", id);
        values.put("l2Access", l2Access);
        values.put("logicNetworkId", logicNetworkId);
        values.put("position", position);
        values.put("readOnly", readOnly);
        values.put("switch", _switch);
        values.put("tenantId", tenantId);
        values.put("name", name);
        return BindingProxy.of(CreateLogicPortInput.class, values);
    }
}
