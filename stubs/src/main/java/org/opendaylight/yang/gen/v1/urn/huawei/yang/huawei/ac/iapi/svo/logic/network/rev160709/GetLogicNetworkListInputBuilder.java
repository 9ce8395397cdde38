// Stand-in for a generated YANG binding builder of module revision rev160709.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.svo.logic.network.rev160709;

import org.opendaylight.yang.gen.v1.urn.ietf.params.xml.ns.yang.ietf.yang.types.rev130715.Uuid;
import java.util.HashMap;
import java.util.Map;
import org.opendaylight.yang.gen.BindingProxy;
import org.opendaylight.yangtools.concepts.Builder;
import org.opendaylight.yangtools.yang.binding.DataObject;

public class GetLogicNetworkListInputBuilder implements Builder<GetLogicNetworkListInput> {
    private Uuid id;

    public GetLogicNetworkListInputBuilder() {
    }

    /**
     * Copies only the id leaf from base; the generated OpenDaylight builder also carries over
     * base's augmentations, which this stub does not.
     */
    public GetLogicNetworkListInputBuilder(GetLogicNetworkListInput base) {
        this.id = (Uuid) (Object) base.getId();
    }

    public Uuid getId() {
        return id;
    }

    public GetLogicNetworkListInputBuilder setId(Uuid value) {
        this.id = value;
        return this;
    }

    @Override
    public GetLogicNetworkListInput build() {
        Map<String, Object> values = new HashMap<>();
        values.put("id", id);
        return BindingProxy.of(GetLogicNetworkListInput.class, values);
    }
}
