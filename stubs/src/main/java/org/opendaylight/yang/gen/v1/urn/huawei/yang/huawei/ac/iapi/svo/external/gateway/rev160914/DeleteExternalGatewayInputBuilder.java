// Stand-in for a generated YANG binding builder of module revision rev160914.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.svo.external.gateway.rev160914;

import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.nes.rev160304.Uuid;
import java.util.HashMap;
import java.util.Map;
import org.opendaylight.yang.gen.BindingProxy;
import org.opendaylight.yangtools.concepts.Builder;
import org.opendaylight.yangtools.yang.binding.DataObject;

/**
 * Holds context and id for build(). Unlike the generated builder, it offers no way to add
 * augmentations.
 */
public class DeleteExternalGatewayInputBuilder implements Builder<DeleteExternalGatewayInput> {
    private String context;
    private Uuid id;

    public DeleteExternalGatewayInputBuilder() {
    }

    public DeleteExternalGatewayInputBuilder(DeleteExternalGatewayInput base) {
        this.context = (String) (Object) base.getContext();
        this.id = (Uuid) (Object) base.getId();
    }

    public String getContext() {
        return context;
    }

    public DeleteExternalGatewayInputBuilder setContext(String value) {
        this.context = value;
        return this;
    }

    public Uuid getId() {
        return id;
    }

    public DeleteExternalGatewayInputBuilder setId(Uuid value) {
        this.id = value;
        return this;
    }

    @Override
    public DeleteExternalGatewayInput build() {
        Map<String, Object> values = new HashMap<>();
        values.put("context", context);
        values.put("id", id);
        return BindingProxy.of(DeleteExternalGatewayInput.class, values);
    }
}
