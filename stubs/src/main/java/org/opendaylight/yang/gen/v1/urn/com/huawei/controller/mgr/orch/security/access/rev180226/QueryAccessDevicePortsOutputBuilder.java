// Stand-in for a generated YANG binding builder of module revision rev180226.
package org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.security.access.rev180226;

import java.util.List;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.security.access.model.rev180319.mgrorch.secu.acc.output.device.port.info.AccessDevicePort;
import org.opendaylight.yangtools.yang.binding.DataObject;

public class QueryAccessDevicePortsOutputBuilder {
    private List<AccessDevicePort> accessDevicePort;

    public QueryAccessDevicePortsOutputBuilder() {
    }

    public QueryAccessDevicePortsOutputBuilder(QueryAccessDevicePortsOutput base) {
        this.accessDevicePort = base.getAccessDevicePort();
    }

    public List<AccessDevicePort> getAccessDevicePort() {
        return accessDevicePort;
    }

    public QueryAccessDevicePortsOutputBuilder setAccessDevicePort(List<AccessDevicePort> value) {
        this.accessDevicePort = value;
        return this;
    }

    public QueryAccessDevicePortsOutput build() {
        return new QueryAccessDevicePortsOutputImpl(this);
    }

    private static final class QueryAccessDevicePortsOutputImpl implements QueryAccessDevicePortsOutput {
        private final List<AccessDevicePort> accessDevicePort;

        QueryAccessDevicePortsOutputImpl(QueryAccessDevicePortsOutputBuilder builder) {
            this.accessDevicePort = builder.getAccessDevicePort();
        }

        @Override
        public Class<? extends DataObject> implementedInterface() {
            return QueryAccessDevicePortsOutput.class;
        }

        public List<AccessDevicePort> getAccessDevicePort() {
            return accessDevicePort;
        }

        @Override
        public String toString() {
            return "QueryAccessDevicePortsOutput{" + "accessDevicePort=" + accessDevicePort + "}";
        }
    }
}
