// Stand-in for a generated YANG binding builder of module revision rev180226.
package org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.security.access.rev180226;

import java.util.List;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.security.access.model.rev180319.mgrorch.secu.acc.output.device.port.info.AccessDevicePort;
import java.util.HashMap;
import java.util.Map;
import org.opendaylight.yang.gen.BindingProxy;
import org.opendaylight.yangtools.concepts.Builder;
import org.opendaylight.yangtools.yang.binding.DataObject;

public class QueryAccessDevicePortsOutputBuilder implements Builder<QueryAccessDevicePortsOutput> {
    private List<AccessDevicePort> accessDevicePort;

    public QueryAccessDevicePortsOutputBuilder() {
    }

    public QueryAccessDevicePortsOutputBuilder(QueryAccessDevicePortsOutput base) {
        this.accessDevicePort = (List<AccessDevicePort>) (Object) base.getAccessDevicePort();
    }

    public List<AccessDevicePort> getAccessDevicePort() {
        return accessDevicePort;
    }

    public QueryAccessDevicePortsOutputBuilder setAccessDevicePort(List<AccessDevicePort> value) {
        this.accessDevicePort = value;
        return this;
    }

    /**
     * The generated builder returns its own implementation class here, but this stub puts
     * accessDevicePort into a map and returns what BindingProxy.of builds from it.
     */
    @Override
    public QueryAccessDevicePortsOutput build() {
        Map<String, Object> values = new HashMap<>();
        values.put("accessDevicePort", accessDevicePort);
        return BindingProxy.of(QueryAccessDevicePortsOutput.class, values);
    }
}
