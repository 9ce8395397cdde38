// Stand-in for a generated YANG binding builder of module revision rev180305.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.fabric.secuacc.cmpt.rev180305;

import java.util.List;
import java.util.HashMap;
import java.util.Map;
import org.opendaylight.yang.gen.BindingProxy;
import org.opendaylight.yangtools.concepts.Builder;
import org.opendaylight.yangtools.yang.binding.DataObject;

public class GetAccessVlansOutputBuilder implements Builder<GetAccessVlansOutput> {
    private List<Short> accessVlans;

    public GetAccessVlansOutputBuilder() {
    }

    public GetAccessVlansOutputBuilder(GetAccessVlansOutput base) {
        this.accessVlans = (List<Short>) (Object) base.getAccessVlans();
    }

    public List<Short> getAccessVlans() {
        return accessVlans;
    }

    public GetAccessVlansOutputBuilder setAccessVlans(List<Short> value) {
        this.accessVlans = value;
        return this;
    }

    /**
     * Builds through BindingProxy from a field map rather than through a generated Impl class.
     */
    @Override
    public GetAccessVlansOutput build() {
        Map<String, Object> values = new HashMap<>();
        values.put("accessVlans", accessVlans);
        return BindingProxy.of(GetAccessVlansOutput.class, values);
    }
}
