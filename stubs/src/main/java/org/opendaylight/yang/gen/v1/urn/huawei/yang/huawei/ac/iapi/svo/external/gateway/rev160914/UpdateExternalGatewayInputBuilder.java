// Stand-in for a generated YANG binding builder of module revision rev160914.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.svo.external.gateway.rev160914;

import java.util.List;
import java.util.HashMap;
import java.util.Map;
import org.opendaylight.yang.gen.BindingProxy;
import org.opendaylight.yangtools.concepts.Builder;
import org.opendaylight.yangtools.yang.binding.DataObject;

public class UpdateExternalGatewayInputBuilder implements Builder<UpdateExternalGatewayInput> {
    private String context;
    private List<String> serviceIpPool;

    public UpdateExternalGatewayInputBuilder() {
    }

    /**
     * Only the declared fields are copied from base; generated builders also carry over any
     * augmentations that base holds, and this stub neither copies nor offers a way to add any.
     */
    public UpdateExternalGatewayInputBuilder(UpdateExternalGatewayInput base) {
        this.context = (String) (Object) base.getContext();
        this.serviceIpPool = (List<String>) (Object) base.getServiceIpPool();
    }

    public String getContext() {
        return context;
    }

    public UpdateExternalGatewayInputBuilder setContext(String value) {
        this.context = value;
        return this;
    }

    public List<String> getServiceIpPool() {
        return serviceIpPool;
    }

    public UpdateExternalGatewayInputBuilder setServiceIpPool(List<String> value) {
        this.serviceIpPool = value;
        return this;
    }

    public UpdateExternalGatewayInputBuilder fieldsFrom(org.opendaylight.yangtools.yang.binding.DataObject arg) {
        org.opendaylight.yang.gen.BindingProxy.copyFields(arg, this);
        return this;
    }

    @Override
    public UpdateExternalGatewayInput build() {
        Map<String, Object> values = new HashMap<>();
        values.put("context", context);
        values.put("serviceIpPool", serviceIpPool);
        return BindingProxy.of(UpdateExternalGatewayInput.class, values);
    }
}
