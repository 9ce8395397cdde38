// Stand-in for a generated YANG binding builder of module revision rev160709.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.svo.logic.switchs.rev160709;

import java.util.List;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.svo.common.rev160709.AllocType;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.svo.logic.ports.rev160709.logic.port.param.Position;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.svo.logic.switchs.rev160709.logic._switch.param.StSuppress;
import org.opendaylight.yang.gen.v1.urn.ietf.params.xml.ns.yang.ietf.yang.types.rev130715.Uuid;
import java.util.HashMap;
import java.util.Map;
import org.opendaylight.yang.gen.BindingProxy;
import org.opendaylight.yangtools.concepts.Builder;
import org.opendaylight.yangtools.yang.binding.DataObject;

public class UpdateLogicSwitchInputBuilder implements Builder<UpdateLogicSwitchInput> {
    private org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.svo.common.rev160709.NameType name;
    private Uuid appId;
    private AllocType bdAllocMode;
    private String context;
    private String description;
    private Uuid id;
    private org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.svo.logic.switchs.rev160709.logic._switch.param.Position position;
    /**
     * This flag and readOnly are primitive in this stub, so an unset one builds as false;
     * generated builders hold a Boolean that stays null until set.
     */
    private boolean pxeNetwork;
    private boolean readOnly;
    private org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.svo.logic.switchs.rev160709.logic._switch.param.StSuppress stSuppress;
    private List<String> subnet;
    private Uuid tenantId;
    private AllocType vniAllocMode;

    public UpdateLogicSwitchInputBuilder() {
    }

    /**
     * Copies every field but name, unlike a generated copy constructor, which copies all leaves of
     * the base; name stays null here.
     */
    public UpdateLogicSwitchInputBuilder(UpdateLogicSwitchInput base) {
        this.appId = (Uuid) (Object) base.getAppId();
        this.bdAllocMode = (AllocType) (Object) base.getBdAllocMode();
        this.context = (String) (Object) base.getContext();
        this.description = (String) (Object) base.getDescription();
        this.id = (Uuid) (Object) base.getId();
        this.position = (org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.svo.logic.switchs.rev160709.logic._switch.param.Position) (Object) base.getPosition();
        this.pxeNetwork = (boolean) (Object) base.getPxeNetwork();
        this.readOnly = (boolean) (Object) base.getReadOnly();
        this.stSuppress = (org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.svo.logic.switchs.rev160709.logic._switch.param.StSuppress) (Object) base.getStSuppress();
        this.subnet = (List<String>) (Object) base.getSubnet();
        this.tenantId = (Uuid) (Object) base.getTenantId();
        this.vniAllocMode = (AllocType) (Object) base.getVniAllocMode();
    }

    public Uuid getAppId() {
        return appId;
    }

    public UpdateLogicSwitchInputBuilder setAppId(Uuid value) {
        this.appId = value;
        return this;
    }

    public AllocType getBdAllocMode() {
        return bdAllocMode;
    }

    public UpdateLogicSwitchInputBuilder setBdAllocMode(AllocType value) {
        this.bdAllocMode = value;
        return this;
    }

    public String getContext() {
        return context;
    }

    public UpdateLogicSwitchInputBuilder setContext(String value) {
        this.context = value;
        return this;
    }

    public String getDescription() {
        return description;
    }

    public UpdateLogicSwitchInputBuilder setDescription(String value) {
        this.description = value;
        return this;
    }

    public Uuid getId() {
        return id;
    }

    public UpdateLogicSwitchInputBuilder setId(Uuid value) {
        this.id = value;
        return this;
    }

    public org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.svo.logic.switchs.rev160709.logic._switch.param.Position getPosition() {
        return position;
    }

    public UpdateLogicSwitchInputBuilder setPosition(org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.svo.logic.switchs.rev160709.logic._switch.param.Position value) {
        this.position = value;
        return this;
    }

    public boolean getPxeNetwork() {
        return pxeNetwork;
    }

    public UpdateLogicSwitchInputBuilder setPxeNetwork(boolean value) {
        this.pxeNetwork = value;
        return this;
    }

    public boolean getReadOnly() {
        return readOnly;
    }

    public UpdateLogicSwitchInputBuilder setReadOnly(boolean value) {
        this.readOnly = value;
        return this;
    }

    public org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.svo.logic.switchs.rev160709.logic._switch.param.StSuppress getStSuppress() {
        return stSuppress;
    }

    public UpdateLogicSwitchInputBuilder setStSuppress(org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.svo.logic.switchs.rev160709.logic._switch.param.StSuppress value) {
        this.stSuppress = value;
        return this;
    }

    public List<String> getSubnet() {
        return subnet;
    }

    public UpdateLogicSwitchInputBuilder setSubnet(List<String> value) {
        this.subnet = value;
        return this;
    }

    public Uuid getTenantId() {
        return tenantId;
    }

    public UpdateLogicSwitchInputBuilder setTenantId(Uuid value) {
        this.tenantId = value;
        return this;
    }

    public AllocType getVniAllocMode() {
        return vniAllocMode;
    }

    public UpdateLogicSwitchInputBuilder setVniAllocMode(AllocType value) {
        this.vniAllocMode = value;
        return this;
    }

    public org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.svo.common.rev160709.NameType getName() {
        return name;
    }

    public UpdateLogicSwitchInputBuilder setName(org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.svo.common.rev160709.NameType value) {
        this.name = value;
        return this;
    }

    @Override
    public UpdateLogicSwitchInput build() {
        Map<String, Object> values = new HashMap<>();
        values.put("appId", appId);
        values.put("bdAllocMode", bdAllocMode);
        values.put("context", context);
        values.put("description", description);
        values.put("id", id);
        values.put("position", position);
        values.put("pxeNetwork", pxeNetwork);
        values.put("readOnly", readOnly);
        values.put("stSuppress", stSuppress);
        values.put("subnet", subnet);
        values.put("tenantId", tenantId);
        values.put("vniAllocMode", vniAllocMode);
        values.put("name", name);
        return BindingProxy.of(UpdateLogicSwitchInput.class, values);
    }
}
