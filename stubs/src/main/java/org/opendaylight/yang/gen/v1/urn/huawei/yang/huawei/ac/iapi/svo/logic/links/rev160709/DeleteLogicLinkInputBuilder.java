// Stand-in for a generated YANG binding builder of module revision rev160709.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.svo.logic.links.rev160709;

import java.util.HashMap;
import java.util.Map;
import org.opendaylight.yang.gen.BindingProxy;
import org.opendaylight.yangtools.concepts.Builder;
import org.opendaylight.yangtools.yang.binding.DataObject;

public class DeleteLogicLinkInputBuilder implements Builder<DeleteLogicLinkInput> {
    private String context;
    private Id id;

    public DeleteLogicLinkInputBuilder() {
    }

    /**
     * Augmentations on base are not copied here, unlike a generated builder; only context and id
     * are taken.
     */
    public DeleteLogicLinkInputBuilder(DeleteLogicLinkInput base) {
        this.context = (String) (Object) base.getContext();
        this.id = (Id) (Object) base.getId();
    }

    public String getContext() {
        return context;
    }

    public DeleteLogicLinkInputBuilder setContext(String value) {
        this.context = value;
        return this;
    }

    public Id getId() {
        return id;
    }

    public DeleteLogicLinkInputBuilder setId(Id value) {
        this.id = value;
        return this;
    }

    @Override
    public DeleteLogicLinkInput build() {
        Map<String, Object> values = new HashMap<>();
        values.put("context", context);
        values.put("id", id);
        return BindingProxy.of(DeleteLogicLinkInput.class, values);
    }
}
