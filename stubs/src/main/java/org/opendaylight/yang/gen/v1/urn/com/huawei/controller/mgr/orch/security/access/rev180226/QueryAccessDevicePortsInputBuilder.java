// Stand-in for a generated YANG binding builder of module revision rev180226.
package org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.security.access.rev180226;

import java.util.List;
import org.opendaylight.yangtools.yang.binding.DataObject;

public class QueryAccessDevicePortsInputBuilder {
    private List<String> accessDeviceId;

    public QueryAccessDevicePortsInputBuilder() {
    }

    public QueryAccessDevicePortsInputBuilder(QueryAccessDevicePortsInput base) {
        this.accessDeviceId = base.getAccessDeviceId();
    }

    public List<String> getAccessDeviceId() {
        return accessDeviceId;
    }

    public QueryAccessDevicePortsInputBuilder setAccessDeviceId(List<String> value) {
        this.accessDeviceId = value;
        return this;
    }

    public QueryAccessDevicePortsInput build() {
        return new QueryAccessDevicePortsInputImpl(this);
    }

    private static final class QueryAccessDevicePortsInputImpl implements QueryAccessDevicePortsInput {
        private final List<String> accessDeviceId;

        QueryAccessDevicePortsInputImpl(QueryAccessDevicePortsInputBuilder builder) {
            this.accessDeviceId = builder.getAccessDeviceId();
        }

        @Override
        public Class<? extends DataObject> implementedInterface() {
            return QueryAccessDevicePortsInput.class;
        }

        public List<String> getAccessDeviceId() {
            return accessDeviceId;
        }

        @Override
        public String toString() {
            return "QueryAccessDevicePortsInput{" + "accessDeviceId=" + accessDeviceId + "}";
        }
    }
}
