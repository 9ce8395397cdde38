// Stand-in for a generated YANG binding builder of module revision rev180226.
package org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.security.access.rev180226;

import java.util.List;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.security.access.model.rev180319.mgrorch.secu.acc.output.device.link.info.AccessDeviceLink;
import org.opendaylight.yangtools.yang.binding.DataObject;

public class QueryAccessDeviceLinksOutputBuilder {
    private List<AccessDeviceLink> accessDeviceLink;

    public QueryAccessDeviceLinksOutputBuilder() {
    }

    public QueryAccessDeviceLinksOutputBuilder(QueryAccessDeviceLinksOutput base) {
        this.accessDeviceLink = base.getAccessDeviceLink();
    }

    public List<AccessDeviceLink> getAccessDeviceLink() {
        return accessDeviceLink;
    }

    public QueryAccessDeviceLinksOutputBuilder setAccessDeviceLink(List<AccessDeviceLink> value) {
        this.accessDeviceLink = value;
        return this;
    }

    public QueryAccessDeviceLinksOutput build() {
        return new QueryAccessDeviceLinksOutputImpl(this);
    }

    private static final class QueryAccessDeviceLinksOutputImpl implements QueryAccessDeviceLinksOutput {
        private final List<AccessDeviceLink> accessDeviceLink;

        QueryAccessDeviceLinksOutputImpl(QueryAccessDeviceLinksOutputBuilder builder) {
            this.accessDeviceLink = builder.getAccessDeviceLink();
        }

        @Override
        public Class<? extends DataObject> implementedInterface() {
            return QueryAccessDeviceLinksOutput.class;
        }

        public List<AccessDeviceLink> getAccessDeviceLink() {
            return accessDeviceLink;
        }

        @Override
        public String toString() {
            return "QueryAccessDeviceLinksOutput{" + "accessDeviceLink=" + accessDeviceLink + "}";
        }
    }
}
