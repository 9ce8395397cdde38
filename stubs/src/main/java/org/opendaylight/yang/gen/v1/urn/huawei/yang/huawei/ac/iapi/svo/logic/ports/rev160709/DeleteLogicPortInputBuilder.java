// Stand-in for a generated YANG binding builder of module revision rev160709.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.svo.logic.ports.rev160709;

import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.nes.rev160304.Uuid;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.svo.logic.ports.rev160709.logic.port.param.Position;
import java.util.HashMap;
import java.util.Map;
import org.opendaylight.yang.gen.BindingProxy;
import org.opendaylight.yangtools.concepts.Builder;
import org.opendaylight.yangtools.yang.binding.DataObject;

public class DeleteLogicPortInputBuilder implements Builder<DeleteLogicPortInput> {
    private String context;
    private org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.nes.rev160304.Uuid id;
    private org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.nes.rev160304.Uuid logicNetworkId;
    private String logicSwitch;
    private org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.svo.logic.ports.rev160709.logic.port.param.Position position;
    private org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.nes.rev160304.Uuid _switch;
    private org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.nes.rev160304.Uuid tenantId;

    public DeleteLogicPortInputBuilder() {
    }

    public DeleteLogicPortInputBuilder(DeleteLogicPortInput base) {
        this.context = (String) (Object) base.getContext();
        this.id = (org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.nes.rev160304.Uuid) (Object) base.getId();
        this.logicNetworkId = (org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.nes.rev160304.Uuid) (Object) base.getLogicNetworkId();
        this.logicSwitch = base.getLogicSwitch();
        this.position = (org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.svo.logic.ports.rev160709.logic.port.param.Position) (Object) base.getPosition();
        this._switch = (org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.nes.rev160304.Uuid) (Object) base.getSwitch();
        this.tenantId = (org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.nes.rev160304.Uuid) (Object) base.getTenantId();
    }

    public String getContext() {
        return context;
    }

    public DeleteLogicPortInputBuilder setContext(String value) {
        this.context = value;
        return this;
    }

    public org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.nes.rev160304.Uuid getId() {
        return id;
    }

    public DeleteLogicPortInputBuilder setId(org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.nes.rev160304.Uuid value) {
        this.id = value;
        return this;
    }

    public org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.nes.rev160304.Uuid getLogicNetworkId() {
        return logicNetworkId;
    }

    public DeleteLogicPortInputBuilder setLogicNetworkId(org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.nes.rev160304.Uuid value) {
        this.logicNetworkId = value;
        return this;
    }

    public String getLogicSwitch() {
        return logicSwitch;
    }

    public DeleteLogicPortInputBuilder setLogicSwitch(String value) {
        this.logicSwitch = value;
        return this;
    }

    public org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.svo.logic.ports.rev160709.logic.port.param.Position getPosition() {
        return position;
    }

    public DeleteLogicPortInputBuilder setPosition(org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.svo.logic.ports.rev160709.logic.port.param.Position value) {
        this.position = value;
        return this;
    }

    public org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.nes.rev160304.Uuid getSwitch() {
        return _switch;
    }

    public DeleteLogicPortInputBuilder setSwitch(org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.nes.rev160304.Uuid value) {
        this._switch = value;
        return this;
    }

    public org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.nes.rev160304.Uuid getTenantId() {
        return tenantId;
    }

    public DeleteLogicPortInputBuilder setTenantId(org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.nes.rev160304.Uuid value) {
        this.tenantId = value;
        return this;
    }

    /**
     * Generated builders have one setter per leaf, typed as the leaf; this extra overload takes
     * the ietf Uuid type, rebuilds the nes Uuid from value.getValue() and turns null into null.
     */
    public DeleteLogicPortInputBuilder setId(org.opendaylight.yang.gen.v1.urn.ietf.params.xml.ns.yang.ietf.yang.types.rev130715.Uuid value) {
        return setId(value == null ? null : new org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.nes.rev160304.Uuid(value.getValue()));
    }

    public DeleteLogicPortInputBuilder setLogicNetworkId(org.opendaylight.yang.gen.v1.urn.ietf.params.xml.ns.yang.ietf.yang.types.rev130715.Uuid value) {
        return setLogicNetworkId(value == null ? null : new org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.nes.rev160304.Uuid(value.getValue()));
    }

    public DeleteLogicPortInputBuilder setSwitch(org.opendaylight.yang.gen.v1.urn.ietf.params.xml.ns.yang.ietf.yang.types.rev130715.Uuid value) {
        return setSwitch(value == null ? null : new org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.nes.rev160304.Uuid(value.getValue()));
    }

    public DeleteLogicPortInputBuilder setTenantId(org.opendaylight.yang.gen.v1.urn.ietf.params.xml.ns.yang.ietf.yang.types.rev130715.Uuid value) {
        return setTenantId(value == null ? null : new org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.nes.rev160304.Uuid(value.getValue()));
    }

    @Override
    public DeleteLogicPortInput build() {
        Map<String, Object> values = new HashMap<>();
        values.put("context", context);
        values.put("id", id);
        values.put("logicNetworkId", logicNetworkId);
        values.put("logicSwitch", logicSwitch);
        values.put("position", position);
        values.put("switch", _switch);
        values.put("tenantId", tenantId);
        return BindingProxy.of(DeleteLogicPortInput.class, values);
    }
}
