// Stand-in for a generated YANG binding builder of module revision rev160918.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.svo.external.network.rev160918;

import java.util.HashMap;
import java.util.Map;
import org.opendaylight.yang.gen.BindingProxy;
import org.opendaylight.yangtools.concepts.Builder;
import org.opendaylight.yangtools.yang.binding.DataObject;

public class CreateExternalNetworkInputBuilder implements Builder<CreateExternalNetworkInput> {
    private String appId;
    private String context;
    private String externalGatewayId;
    private org.opendaylight.yang.gen.v1.urn.ietf.params.xml.ns.yang.ietf.yang.types.rev130715.Uuid id;
    private String name;
    /**
     * Both positions are primitive int here, so an unset position reads as 0; generated bindings
     * return leaf values as boxed objects, where an unset leaf reads as null.
     */
    private int positionX;
    private int positionY;
    private String tenantId;

    public CreateExternalNetworkInputBuilder() {
    }

    /**
     * Unlike a generated builder, this copy constructor takes over no augmentations from base, and
     * the stub has no method for adding them.
     */
    public CreateExternalNetworkInputBuilder(CreateExternalNetworkInput base) {
        this.appId = (String) (Object) base.getAppId();
        this.context = (String) (Object) base.getContext();
        this.externalGatewayId = (String) (Object) base.getExternalGatewayId();
        this.id = (org.opendaylight.yang.gen.v1.urn.ietf.params.xml.ns.yang.ietf.yang.types.rev130715.Uuid) (Object) base.getId();
        this.name = (String) (Object) base.getName();
        this.positionX = (int) (Object) base.getPositionX();
        this.positionY = (int) (Object) base.getPositionY();
        this.tenantId = (String) (Object) base.getTenantId();
    }

    public String getAppId() {
        return appId;
    }

    public CreateExternalNetworkInputBuilder setAppId(String value) {
        this.appId = value;
        return this;
    }

    public String getContext() {
        return context;
    }

    public CreateExternalNetworkInputBuilder setContext(String value) {
        this.context = value;
        return this;
    }

    public String getExternalGatewayId() {
        return externalGatewayId;
    }

    public CreateExternalNetworkInputBuilder setExternalGatewayId(String value) {
        this.externalGatewayId = value;
        return this;
    }

    public org.opendaylight.yang.gen.v1.urn.ietf.params.xml.ns.yang.ietf.yang.types.rev130715.Uuid getId() {
        return id;
    }

    public CreateExternalNetworkInputBuilder setId(org.opendaylight.yang.gen.v1.urn.ietf.params.xml.ns.yang.ietf.yang.types.rev130715.Uuid value) {
        this.id = value;
        return this;
    }

    public String getName() {
        return name;
    }

    public CreateExternalNetworkInputBuilder setName(String value) {
        this.name = value;
        return this;
    }

    public int getPositionX() {
        return positionX;
    }

    public CreateExternalNetworkInputBuilder setPositionX(int value) {
        this.positionX = value;
        return this;
    }

    public int getPositionY() {
        return positionY;
    }

    public CreateExternalNetworkInputBuilder setPositionY(int value) {
        this.positionY = value;
        return this;
    }

    public String getTenantId() {
        return tenantId;
    }

    public CreateExternalNetworkInputBuilder setTenantId(String value) {
        this.tenantId = value;
        return this;
    }

    @Override
    public CreateExternalNetworkInput build() {
        Map<String, Object> values = new HashMap<>();
        values.put("appId", appId);
        values.put("context", context);
        values.put("externalGatewayId", externalGatewayId);
        values.put("id", id);
        values.put("name", name);
        values.put("positionX", positionX);
        values.put("positionY", positionY);
        values.put("tenantId", tenantId);
        return BindingProxy.of(CreateExternalNetworkInput.class, values);
    }
}
