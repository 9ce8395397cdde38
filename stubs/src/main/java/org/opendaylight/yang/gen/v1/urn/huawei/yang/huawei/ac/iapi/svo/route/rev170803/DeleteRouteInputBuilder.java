// Stand-in for a generated YANG binding builder of module revision rev170803.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.svo.route.rev170803;

import java.util.HashMap;
import java.util.Map;
import org.opendaylight.yang.gen.BindingProxy;
import org.opendaylight.yangtools.concepts.Builder;
import org.opendaylight.yangtools.yang.binding.DataObject;

/**
 * Unlike the generated builder, it has no augmentation methods, and copying carries over no
 * augmentations.
 */
public class DeleteRouteInputBuilder implements Builder<DeleteRouteInput> {
    private String routeId;

    public DeleteRouteInputBuilder() {
    }

    public DeleteRouteInputBuilder(DeleteRouteInput base) {
        this.routeId = (String) (Object) base.getRouteId();
    }

    public String getRouteId() {
        return routeId;
    }

    public DeleteRouteInputBuilder setRouteId(String value) {
        this.routeId = value;
        return this;
    }

    @Override
    public DeleteRouteInput build() {
        Map<String, Object> values = new HashMap<>();
        values.put("routeId", routeId);
        return BindingProxy.of(DeleteRouteInput.class, values);
    }
}
