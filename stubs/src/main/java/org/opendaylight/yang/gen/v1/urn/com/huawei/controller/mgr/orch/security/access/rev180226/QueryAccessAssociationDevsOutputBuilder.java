// Stand-in for a generated YANG binding builder of module revision rev180226.
package org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.security.access.rev180226;

import java.util.List;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.security.access.model.rev180319.mgrorch.secu.acc.device.list.AccessDeviceInfo;
import org.opendaylight.yangtools.yang.binding.DataObject;

public class QueryAccessAssociationDevsOutputBuilder {
    private List<AccessDeviceInfo> accessDeviceInfo;

    public QueryAccessAssociationDevsOutputBuilder() {
    }

    public QueryAccessAssociationDevsOutputBuilder(QueryAccessAssociationDevsOutput base) {
        this.accessDeviceInfo = base.getAccessDeviceInfo();
    }

    public List<AccessDeviceInfo> getAccessDeviceInfo() {
        return accessDeviceInfo;
    }

    public QueryAccessAssociationDevsOutputBuilder setAccessDeviceInfo(List<AccessDeviceInfo> value) {
        this.accessDeviceInfo = value;
        return this;
    }

    public QueryAccessAssociationDevsOutput build() {
        return new QueryAccessAssociationDevsOutputImpl(this);
    }

    private static final class QueryAccessAssociationDevsOutputImpl implements QueryAccessAssociationDevsOutput {
        private final List<AccessDeviceInfo> accessDeviceInfo;

        QueryAccessAssociationDevsOutputImpl(QueryAccessAssociationDevsOutputBuilder builder) {
            this.accessDeviceInfo = builder.getAccessDeviceInfo();
        }

        @Override
        public Class<? extends DataObject> implementedInterface() {
            return QueryAccessAssociationDevsOutput.class;
        }

        public List<AccessDeviceInfo> getAccessDeviceInfo() {
            return accessDeviceInfo;
        }

        @Override
        public String toString() {
            return "QueryAccessAssociationDevsOutput{" + "accessDeviceInfo=" + accessDeviceInfo + "}";
        }
    }
}
