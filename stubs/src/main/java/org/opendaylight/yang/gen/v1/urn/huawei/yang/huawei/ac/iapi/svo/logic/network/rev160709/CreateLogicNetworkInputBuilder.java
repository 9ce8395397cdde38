// Stand-in for a generated YANG binding builder of module revision rev160709.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.svo.logic.network.rev160709;

import java.util.List;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.svo.logic.network.rev160709.DeployStatusType;
import org.opendaylight.yang.gen.v1.urn.ietf.params.xml.ns.yang.ietf.yang.types.rev130715.Uuid;
import java.util.HashMap;
import java.util.Map;
import org.opendaylight.yang.gen.BindingProxy;
import org.opendaylight.yangtools.concepts.Builder;
import org.opendaylight.yangtools.yang.binding.DataObject;

public class CreateLogicNetworkInputBuilder implements Builder<CreateLogicNetworkInput> {
    private String context;
    private DeployStatusType deployStatus;
    private DeployStatusType displayStatus;
    private List<Uuid> fabricId;
    private Uuid id;
    private String name;
    private Uuid tenantId;

    public CreateLogicNetworkInputBuilder() {
    }

    /**
     * Only the seven declared fields are copied from base; a generated builder would also copy any
     * augmentations that base holds, and this stub has no method for adding augmentations.
     */
    public CreateLogicNetworkInputBuilder(CreateLogicNetworkInput base) {
        this.context = (String) (Object) base.getContext();
        this.deployStatus = (DeployStatusType) (Object) base.getDeployStatus();
        this.displayStatus = (DeployStatusType) (Object) base.getDisplayStatus();
        this.fabricId = (List<Uuid>) (Object) base.getFabricId();
        this.id = (Uuid) (Object) base.getId();
        this.name = (String) (Object) base.getName();
        this.tenantId = (Uuid) (Object) base.getTenantId();
    }

    public String getContext() {
        return context;
    }

    public CreateLogicNetworkInputBuilder setContext(String value) {
        this.context = value;
        return this;
    }

    public DeployStatusType getDeployStatus() {
        return deployStatus;
    }

    public CreateLogicNetworkInputBuilder setDeployStatus(DeployStatusType value) {
        this.deployStatus = value;
        return this;
    }

    public DeployStatusType getDisplayStatus() {
        return displayStatus;
    }

    public CreateLogicNetworkInputBuilder setDisplayStatus(DeployStatusType value) {
        this.displayStatus = value;
        return this;
    }

    public List<Uuid> getFabricId() {
        return fabricId;
    }

    public CreateLogicNetworkInputBuilder setFabricId(List<Uuid> value) {
        this.fabricId = value;
        return this;
    }

    public Uuid getId() {
        return id;
    }

    public CreateLogicNetworkInputBuilder setId(Uuid value) {
        this.id = value;
        return this;
    }

    public String getName() {
        return name;
    }

    public CreateLogicNetworkInputBuilder setName(String value) {
        this.name = value;
        return this;
    }

    public Uuid getTenantId() {
        return tenantId;
    }

    public CreateLogicNetworkInputBuilder setTenantId(Uuid value) {
        this.tenantId = value;
        return this;
    }

    @Override
    public CreateLogicNetworkInput build() {
        Map<String, Object> values = new HashMap<>();
        values.put("context", context);
        values.put("deployStatus", deployStatus);
        values.put("displayStatus", displayStatus);
        values.put("fabricId", fabricId);
        values.put("id", id);
        values.put("name", name);
        values.put("tenantId", tenantId);
        return BindingProxy.of(CreateLogicNetworkInput.class, values);
    }
}
