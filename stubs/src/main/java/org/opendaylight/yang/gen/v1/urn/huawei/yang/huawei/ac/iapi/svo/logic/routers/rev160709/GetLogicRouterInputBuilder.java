// Stand-in for a generated YANG binding builder of module revision rev160709.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.svo.logic.routers.rev160709;

import java.util.HashMap;
import java.util.Map;
import org.opendaylight.yang.gen.BindingProxy;
import org.opendaylight.yangtools.concepts.Builder;
import org.opendaylight.yangtools.yang.binding.DataObject;

public class GetLogicRouterInputBuilder implements Builder<GetLogicRouterInput> {
    private String logicRouterId;

    public GetLogicRouterInputBuilder() {
    }

    /**
     * Copies only logicRouterId from base, whereas the generated OpenDaylight builder also copies
     * base's augmentations.
     */
    public GetLogicRouterInputBuilder(GetLogicRouterInput base) {
        this.logicRouterId = (String) (Object) base.getLogicRouterId();
    }

    public String getLogicRouterId() {
        return logicRouterId;
    }

    public GetLogicRouterInputBuilder setLogicRouterId(String value) {
        this.logicRouterId = value;
        return this;
    }

    @Override
    public GetLogicRouterInput build() {
        Map<String, Object> values = new HashMap<>();
        values.put("logicRouterId", logicRouterId);
        return BindingProxy.of(GetLogicRouterInput.class, values);
    }
}
