// Stand-in for a generated YANG binding builder of module revision rev190120.
package org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.igmp.snooping.iapi.rev190120;

import java.util.List;
import org.opendaylight.yangtools.yang.binding.DataObject;

/**
 * Built objects skip equals and hashCode overrides, so outputs with equal id lists compare
 * unequal, unlike generated binding objects.
 */
public class QueryNeIdsBySubnetIdsOutputBuilder {
    private List<String> neIds;

    public QueryNeIdsBySubnetIdsOutputBuilder() {
    }

    public QueryNeIdsBySubnetIdsOutputBuilder(QueryNeIdsBySubnetIdsOutput base) {
        this.neIds = base.getNeIds();
    }

    public List<String> getNeIds() {
        return neIds;
    }

    public QueryNeIdsBySubnetIdsOutputBuilder setNeIds(List<String> value) {
        this.neIds = value;
        return this;
    }

    public QueryNeIdsBySubnetIdsOutput build() {
        return new QueryNeIdsBySubnetIdsOutputImpl(this);
    }

    private static final class QueryNeIdsBySubnetIdsOutputImpl implements QueryNeIdsBySubnetIdsOutput {
        private final List<String> neIds;

        QueryNeIdsBySubnetIdsOutputImpl(QueryNeIdsBySubnetIdsOutputBuilder builder) {
            this.neIds = builder.getNeIds();
        }

        @Override
        public Class<? extends DataObject> implementedInterface() {
            return QueryNeIdsBySubnetIdsOutput.class;
        }

        @Override
        public List<String> getNeIds() {
            return neIds;
        }

        @Override
        public String toString() {
            return "QueryNeIdsBySubnetIdsOutput{" + "neIds=" + neIds + "}";
        }
    }
}
