// Stand-in for a generated YANG binding builder of module revision rev180226.
package org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.security.access.rev180226;

import java.util.List;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.security.access.model.rev180319.mgrorch.secu.acc.output.device.link.info.AccessDeviceLink;
import java.util.HashMap;
import java.util.Map;
import org.opendaylight.yang.gen.BindingProxy;
import org.opendaylight.yangtools.concepts.Builder;
import org.opendaylight.yangtools.yang.binding.DataObject;

public class QueryAccessDeviceLinksOutputBuilder implements Builder<QueryAccessDeviceLinksOutput> {
    private List<AccessDeviceLink> accessDeviceLink;

    public QueryAccessDeviceLinksOutputBuilder() {
    }

    public QueryAccessDeviceLinksOutputBuilder(QueryAccessDeviceLinksOutput base) {
        this.accessDeviceLink = (List<AccessDeviceLink>) (Object) base.getAccessDeviceLink();
    }

    public List<AccessDeviceLink> getAccessDeviceLink() {
        return accessDeviceLink;
    }

    public QueryAccessDeviceLinksOutputBuilder setAccessDeviceLink(List<AccessDeviceLink> value) {
        this.accessDeviceLink = value;
        return this;
    }

    /**
     * The generated builder returns a dedicated implementation class here, but this stub hands
     * accessDeviceLink to BindingProxy.of in a map keyed by property name.
     */
    @Override
    public QueryAccessDeviceLinksOutput build() {
        Map<String, Object> values = new HashMap<>();
        values.put("accessDeviceLink", accessDeviceLink);
        return BindingProxy.of(QueryAccessDeviceLinksOutput.class, values);
    }
}
