// Stand-in for a generated YANG binding builder of module revision rev170825.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.svo.router.connection.rev170825;

import java.util.HashMap;
import java.util.Map;
import org.opendaylight.yang.gen.BindingProxy;
import org.opendaylight.yangtools.concepts.Builder;
import org.opendaylight.yangtools.yang.binding.DataObject;

/**
 * Unlike the generated builder, it has no augmentation methods, and copying carries over no
 * augmentations.
 */
public class DeleteRouterConnectionInputBuilder implements Builder<DeleteRouterConnectionInput> {
    private String context;
    private String id;

    public DeleteRouterConnectionInputBuilder() {
    }

    public DeleteRouterConnectionInputBuilder(DeleteRouterConnectionInput base) {
        this.context = (String) (Object) base.getContext();
        this.id = (String) (Object) base.getId();
    }

    public String getContext() {
        return context;
    }

    public DeleteRouterConnectionInputBuilder setContext(String value) {
        this.context = value;
        return this;
    }

    public String getId() {
        return id;
    }

    public DeleteRouterConnectionInputBuilder setId(String value) {
        this.id = value;
        return this;
    }

    @Override
    public DeleteRouterConnectionInput build() {
        Map<String, Object> values = new HashMap<>();
        values.put("context", context);
        values.put("id", id);
        return BindingProxy.of(DeleteRouterConnectionInput.class, values);
    }
}
