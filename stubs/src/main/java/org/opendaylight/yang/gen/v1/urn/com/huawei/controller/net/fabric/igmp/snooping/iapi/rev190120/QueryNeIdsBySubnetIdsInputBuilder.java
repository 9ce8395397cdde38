// Stand-in for a generated YANG binding builder of module revision rev190120.
package org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.igmp.snooping.iapi.rev190120;

import java.util.List;
import java.util.HashMap;
import java.util.Map;
import org.opendaylight.yang.gen.BindingProxy;
import org.opendaylight.yangtools.concepts.Builder;
import org.opendaylight.yangtools.yang.binding.DataObject;

/**
 * Has only the empty constructor, while a generated builder can also copy from an existing
 * QueryNeIdsBySubnetIdsInput.
 */
public class QueryNeIdsBySubnetIdsInputBuilder implements Builder<QueryNeIdsBySubnetIdsInput> {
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

    @Override
    public QueryNeIdsBySubnetIdsInput build() {
        Map<String, Object> values = new HashMap<>();
        values.put("gtId", gtId);
        values.put("subnetIds", subnetIds);
        return BindingProxy.of(QueryNeIdsBySubnetIdsInput.class, values);
    }
}
