// Stand-in for a generated YANG binding builder of module revision rev160709.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.svo.logic.network.rev160709;

import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.svo.logic.network.rev160709.logic.networks.Id;
import java.util.HashMap;
import java.util.Map;
import org.opendaylight.yang.gen.BindingProxy;
import org.opendaylight.yangtools.concepts.Builder;
import org.opendaylight.yangtools.yang.binding.DataObject;

public class DeleteLogicNetworkInputBuilder implements Builder<DeleteLogicNetworkInput> {
    private String context;
    private Id id;

    public DeleteLogicNetworkInputBuilder() {
    }

    /**
     * Copies only the two leaf values from base, while the generated OpenDaylight builder also
     * copies the base object's augmentations, which this stub drops.
     */
    public DeleteLogicNetworkInputBuilder(DeleteLogicNetworkInput base) {
        this.context = (String) (Object) base.getContext();
        this.id = (Id) (Object) base.getId();
    }

    public String getContext() {
        return context;
    }

    public DeleteLogicNetworkInputBuilder setContext(String value) {
        this.context = value;
        return this;
    }

    public Id getId() {
        return id;
    }

    public DeleteLogicNetworkInputBuilder setId(Id value) {
        this.id = value;
        return this;
    }

    @Override
    public DeleteLogicNetworkInput build() {
        Map<String, Object> values = new HashMap<>();
        values.put("context", context);
        values.put("id", id);
        return BindingProxy.of(DeleteLogicNetworkInput.class, values);
    }
}
