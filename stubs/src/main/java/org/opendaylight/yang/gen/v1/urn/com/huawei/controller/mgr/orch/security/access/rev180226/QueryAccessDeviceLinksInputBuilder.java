// Stand-in for a generated YANG binding builder of module revision rev180226.
package org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.security.access.rev180226;

import java.util.List;
import java.util.HashMap;
import java.util.Map;
import org.opendaylight.yang.gen.BindingProxy;
import org.opendaylight.yangtools.concepts.Builder;
import org.opendaylight.yangtools.yang.binding.DataObject;

public class QueryAccessDeviceLinksInputBuilder implements Builder<QueryAccessDeviceLinksInput> {
    private List<String> accessDeviceId;
    private String fabricId;

    public QueryAccessDeviceLinksInputBuilder() {
    }

    public QueryAccessDeviceLinksInputBuilder(QueryAccessDeviceLinksInput base) {
        this.accessDeviceId = (List<String>) (Object) base.getAccessDeviceId();
        this.fabricId = (String) (Object) base.getFabricId();
    }

    public List<String> getAccessDeviceId() {
        return accessDeviceId;
    }

    public QueryAccessDeviceLinksInputBuilder setAccessDeviceId(List<String> value) {
        this.accessDeviceId = value;
        return this;
    }

    public String getFabricId() {
        return fabricId;
    }

    public QueryAccessDeviceLinksInputBuilder setFabricId(String value) {
        this.fabricId = value;
        return this;
    }

    /**
     * This stub passes accessDeviceId and fabricId, keyed by property name, to BindingProxy.of
     * instead of creating the generated immutable implementation class.
     */
    @Override
    public QueryAccessDeviceLinksInput build() {
        Map<String, Object> values = new HashMap<>();
        values.put("accessDeviceId", accessDeviceId);
        values.put("fabricId", fabricId);
        return BindingProxy.of(QueryAccessDeviceLinksInput.class, values);
    }
}
