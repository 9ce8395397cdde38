// Stand-in for a generated YANG binding builder of module revision rev160709.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.svo.logic.routers.rev160709;

import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.nes.rev160304.Uuid;
import java.util.HashMap;
import java.util.Map;
import org.opendaylight.yang.gen.BindingProxy;
import org.opendaylight.yangtools.concepts.Builder;
import org.opendaylight.yangtools.yang.binding.DataObject;

public class DeleteLogicRouterInputBuilder implements Builder<DeleteLogicRouterInput> {
    private Uuid logicRouterId;

    public DeleteLogicRouterInputBuilder() {
    }

    /**
     * Copies only logicRouterId from base; the generated OpenDaylight builder also copies base's
     * augmentations, which are lost here.
     */
    public DeleteLogicRouterInputBuilder(DeleteLogicRouterInput base) {
        this.logicRouterId = (Uuid) (Object) base.getLogicRouterId();
    }

    public Uuid getLogicRouterId() {
        return logicRouterId;
    }

    public DeleteLogicRouterInputBuilder setLogicRouterId(Uuid value) {
        this.logicRouterId = value;
        return this;
    }

    @Override
    public DeleteLogicRouterInput build() {
        Map<String, Object> values = new HashMap<>();
        values.put("logicRouterId", logicRouterId);
        return BindingProxy.of(DeleteLogicRouterInput.class, values);
    }
}
