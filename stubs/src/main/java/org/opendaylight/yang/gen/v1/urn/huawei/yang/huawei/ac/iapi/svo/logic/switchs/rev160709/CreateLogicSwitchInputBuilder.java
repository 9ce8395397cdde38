// Stand-in for a generated YANG binding builder of module revision rev160709.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.svo.logic.switchs.rev160709;

import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.svo.common.rev160709.AllocType;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.svo.logic.routers.rev160709.logic.router.param.Position;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.svo.tenant.rev160709.tenant.param.StSuppress;
import org.opendaylight.yang.gen.v1.urn.ietf.params.xml.ns.yang.ietf.yang.types.rev130715.Uuid;
import java.util.HashMap;
import java.util.Map;
import org.opendaylight.yang.gen.BindingProxy;
import org.opendaylight.yangtools.concepts.Builder;
import org.opendaylight.yangtools.yang.binding.DataObject;

public class CreateLogicSwitchInputBuilder implements Builder<CreateLogicSwitchInput> {
    private org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.svo.common.rev160709.NameType name;
    private Uuid appId;
    /**
     * Primitive in this stub, so an unset flag builds as false; generated builders hold a Boolean
     * that stays null until set.
     */
    private boolean arpProxy;
    private AllocType bdAllocMode;
    private String context;
    private Uuid id;
    private Position position;
    private boolean pxeNetwork;
    private boolean readOnly;
    private StSuppress stSuppress;
    private Uuid tenantId;
    private AllocType vniAllocMode;

    public CreateLogicSwitchInputBuilder() {
    }

    /**
     * Copies every field but name, unlike a generated copy constructor, which copies all leaves of
     * the base; name stays null here.
     */
    public CreateLogicSwitchInputBuilder(CreateLogicSwitchInput base) {
        this.appId = (Uuid) (Object) base.getAppId();
        this.arpProxy = (boolean) (Object) base.getArpProxy();
        this.bdAllocMode = (AllocType) (Object) base.getBdAllocMode();
        this.context = (String) (Object) base.getContext();
        this.id = (Uuid) (Object) base.getId();
        this.position = (Position) (Object) base.getPosition();
        this.pxeNetwork = (boolean) (Object) base.getPxeNetwork();
        this.readOnly = (boolean) (Object) base.getReadOnly();
        this.stSuppress = (StSuppress) (Object) base.getStSuppress();
        this.tenantId = (Uuid) (Object) base.getTenantId();
        this.vniAllocMode = (AllocType) (Object) base.getVniAllocMode();
    }

    public Uuid getAppId() {
        return appId;
    }

    public CreateLogicSwitchInputBuilder setAppId(Uuid value) {
        this.appId = value;
        return this;
    }

    public boolean getArpProxy() {
        return arpProxy;
    }

    public CreateLogicSwitchInputBuilder setArpProxy(boolean value) {
        this.arpProxy = value;
        return this;
    }

    public AllocType getBdAllocMode() {
        return bdAllocMode;
    }

    public CreateLogicSwitchInputBuilder setBdAllocMode(AllocType value) {
        this.bdAllocMode = value;
        return this;
    }

    public String getContext() {
        return context;
    }

    public CreateLogicSwitchInputBuilder setContext(String value) {
        this.context = value;
        return this;
    }

    public Uuid getId() {
        return id;
    }

    public CreateLogicSwitchInputBuilder setId(Uuid value) {
        this.id = value;
        return this;
    }

    public Position getPosition() {
        return position;
    }

    public CreateLogicSwitchInputBuilder setPosition(Position value) {
        this.position = value;
        return this;
    }

    public boolean getPxeNetwork() {
        return pxeNetwork;
    }

    public CreateLogicSwitchInputBuilder setPxeNetwork(boolean value) {
        this.pxeNetwork = value;
        return this;
    }

    public boolean getReadOnly() {
        return readOnly;
    }

    public CreateLogicSwitchInputBuilder setReadOnly(boolean value) {
        this.readOnly = value;
        return this;
    }

    public StSuppress getStSuppress() {
        return stSuppress;
    }

    public CreateLogicSwitchInputBuilder setStSuppress(StSuppress value) {
        this.stSuppress = value;
        return this;
    }

    public Uuid getTenantId() {
        return tenantId;
    }

    public CreateLogicSwitchInputBuilder setTenantId(Uuid value) {
        this.tenantId = value;
        return this;
    }

    public AllocType getVniAllocMode() {
        return vniAllocMode;
    }

    public CreateLogicSwitchInputBuilder setVniAllocMode(AllocType value) {
        this.vniAllocMode = value;
        return this;
    }

    public org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.svo.common.rev160709.NameType getName() {
        return name;
    }

    public CreateLogicSwitchInputBuilder setName(org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.svo.common.rev160709.NameType value) {
        this.name = value;
        return this;
    }

    @Override
    public CreateLogicSwitchInput build() {
        Map<String, Object> values = new HashMap<>();
        values.put("appId", appId);
        values.put("arpProxy", arpProxy);
        values.put("bdAllocMode", bdAllocMode);
        values.put("context", context);
        values.put("id", id);
        values.put("position", position);
        values.put("pxeNetwork", pxeNetwork);
        values.put("readOnly", readOnly);
        values.put("stSuppress", stSuppress);
        values.put("tenantId", tenantId);
        values.put("vniAllocMode", vniAllocMode);
        values.put("name", name);
        return BindingProxy.of(CreateLogicSwitchInput.class, values);
    }
}
