// Stand-in for a generated YANG binding builder of module revision rev160709.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.svo.logic.interfaces.rev160709;

import org.opendaylight.yang.gen.v1.urn.ietf.params.xml.ns.yang.ietf.yang.types.rev130715.Uuid;
import java.util.HashMap;
import java.util.Map;
import org.opendaylight.yang.gen.BindingProxy;
import org.opendaylight.yangtools.concepts.Builder;
import org.opendaylight.yangtools.yang.binding.DataObject;

public class DeleteLogicInterfaceInputBuilder implements Builder<DeleteLogicInterfaceInput> {
    private String context;
    private Uuid id;

    public DeleteLogicInterfaceInputBuilder() {
    }

    /**
     * No augmentations are copied from base, unlike a generated builder; only context and id are
     * taken.
     */
    public DeleteLogicInterfaceInputBuilder(DeleteLogicInterfaceInput base) {
        this.context = (String) (Object) base.getContext();
        this.id = (Uuid) (Object) base.getId();
    }

    public String getContext() {
        return context;
    }

    public DeleteLogicInterfaceInputBuilder setContext(String value) {
        this.context = value;
        return this;
    }

    public Uuid getId() {
        return id;
    }

    public DeleteLogicInterfaceInputBuilder setId(Uuid value) {
        this.id = value;
        return this;
    }

    @Override
    public DeleteLogicInterfaceInput build() {
        Map<String, Object> values = new HashMap<>();
        values.put("context", context);
        values.put("id", id);
        return BindingProxy.of(DeleteLogicInterfaceInput.class, values);
    }
}
