// Stand-in for a generated YANG binding builder of module revision rev180226.
package org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.security.access.rev180226;

import java.util.List;
import java.util.HashMap;
import java.util.Map;
import org.opendaylight.yang.gen.BindingProxy;
import org.opendaylight.yangtools.concepts.Builder;
import org.opendaylight.yangtools.yang.binding.DataObject;

public class QueryAccessDevicePortsInputBuilder implements Builder<QueryAccessDevicePortsInput> {
    private List<String> accessDeviceId;

    public QueryAccessDevicePortsInputBuilder() {
    }

    public QueryAccessDevicePortsInputBuilder(QueryAccessDevicePortsInput base) {
        this.accessDeviceId = (List<String>) (Object) base.getAccessDeviceId();
    }

    public List<String> getAccessDeviceId() {
        return accessDeviceId;
    }

    public QueryAccessDevicePortsInputBuilder setAccessDeviceId(List<String> value) {
        this.accessDeviceId = value;
        return this;
    }

    /**
     * This stub passes accessDeviceId to BindingProxy.of in a map instead of creating the
     * generated implementation class.
     */
    @Override
    public QueryAccessDevicePortsInput build() {
        Map<String, Object> values = new HashMap<>();
        values.put("accessDeviceId", accessDeviceId);
        return BindingProxy.of(QueryAccessDevicePortsInput.class, values);
    }
}
