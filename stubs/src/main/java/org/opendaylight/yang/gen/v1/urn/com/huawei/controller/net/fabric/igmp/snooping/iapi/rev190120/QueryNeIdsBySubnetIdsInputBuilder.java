// Stand-in for a generated YANG binding builder of module revision rev190120.
package org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.igmp.snooping.iapi.rev190120;

import java.util.List;
import org.opendaylight.yangtools.yang.binding.DataObject;

public class QueryNeIdsBySubnetIdsInputBuilder {
    private String gtId;
    private List<String> subnetIds;

    public QueryNeIdsBySubnetIdsInputBuilder() {
    }

    public String getGtId() {
        return gtId;
    }

    public QueryNeIdsBySubnetIdsInputBuilder setGtId(String value) {
        this.gtId = value;
        return this;
    }

    public List<String> getSubnetIds() {
        return subnetIds;
    }

    public QueryNeIdsBySubnetIdsInputBuilder setSubnetIds(List<String> value) {
        this.subnetIds = value;
        return this;
    }

    public QueryNeIdsBySubnetIdsInput build() {
        return new QueryNeIdsBySubnetIdsInputImpl(this);
    }

    private static final class QueryNeIdsBySubnetIdsInputImpl implements QueryNeIdsBySubnetIdsInput {
        private final String gtId;
        private final List<String> subnetIds;

        QueryNeIdsBySubnetIdsInputImpl(QueryNeIdsBySubnetIdsInputBuilder builder) {
            this.gtId = builder.getGtId();
            this.subnetIds = builder.getSubnetIds();
        }

        @Override
        public Class<? extends DataObject> implementedInterface() {
            return QueryNeIdsBySubnetIdsInput.class;
        }

        public String getGtId() {
            return gtId;
        }

        public List<String> getSubnetIds() {
            return subnetIds;
        }

        @Override
        public String toString() {
            return "QueryNeIdsBySubnetIdsInput{" + "gtId=" + gtId + ", " + "subnetIds=" + subnetIds + "}";
        }
    }
}
