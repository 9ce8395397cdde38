// Stand-in for a generated YANG binding builder of module revision rev180226.
package org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.security.access.rev180226;

import java.util.List;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.security.access.model.rev180319.mgrorch.secu.acc.device.list.AccessDeviceInfo;
import java.util.HashMap;
import java.util.Map;
import org.opendaylight.yang.gen.BindingProxy;
import org.opendaylight.yangtools.concepts.Builder;
import org.opendaylight.yangtools.yang.binding.DataObject;

public class QueryAccessAssociationDevsOutputBuilder implements Builder<QueryAccessAssociationDevsOutput> {
    private List<AccessDeviceInfo> accessDeviceInfo;

    public QueryAccessAssociationDevsOutputBuilder() {
    }

    public QueryAccessAssociationDevsOutputBuilder(QueryAccessAssociationDevsOutput base) {
        this.accessDeviceInfo = (List<AccessDeviceInfo>) (Object) base.getAccessDeviceInfo();
    }

    public List<AccessDeviceInfo> getAccessDeviceInfo() {
        return accessDeviceInfo;
    }

    public QueryAccessAssociationDevsOutputBuilder setAccessDeviceInfo(List<AccessDeviceInfo> value) {
        this.accessDeviceInfo = value;
        return this;
    }

    /**
     * The generated builder returns its own implementation class here, but this stub puts
     * accessDeviceInfo into a map and returns what BindingProxy.of builds from it.
     */
    @Override
    public QueryAccessAssociationDevsOutput build() {
        Map<String, Object> values = new HashMap<>();
        values.put("accessDeviceInfo", accessDeviceInfo);
        return BindingProxy.of(QueryAccessAssociationDevsOutput.class, values);
    }
}
