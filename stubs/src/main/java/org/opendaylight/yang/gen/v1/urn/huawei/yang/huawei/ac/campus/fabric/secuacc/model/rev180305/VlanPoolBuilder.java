// Stand-in for a generated YANG binding builder of module revision rev180305.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.fabric.secuacc.model.rev180305;

import java.util.List;
import java.util.HashMap;
import java.util.Map;
import org.opendaylight.yang.gen.BindingProxy;
import org.opendaylight.yangtools.concepts.Builder;
import org.opendaylight.yangtools.yang.binding.DataObject;

/**
 * Fluent builder whose build passes both fields, keyed by property name, to BindingProxy.of
 * instead of creating a generated implementation class as the real binding builder does.
 */
public class VlanPoolBuilder implements Builder<VlanPool> {
    private String vlanPoolName;
    private List<Integer> vlans;

    public VlanPoolBuilder() {
    }

    public VlanPoolBuilder(VlanPool base) {
        this.vlanPoolName = (String) (Object) base.getVlanPoolName();
        this.vlans = (List<Integer>) (Object) base.getVlans();
    }

    public String getVlanPoolName() {
        return vlanPoolName;
    }

    public VlanPoolBuilder setVlanPoolName(String value) {
        this.vlanPoolName = value;
        return this;
    }

    public List<Integer> getVlans() {
        return vlans;
    }

    public VlanPoolBuilder setVlans(List<Integer> value) {
        this.vlans = value;
        return this;
    }

    @Override
    public VlanPool build() {
        Map<String, Object> values = new HashMap<>();
        values.put("vlanPoolName", vlanPoolName);
        values.put("vlans", vlans);
        return BindingProxy.of(VlanPool.class, values);
    }
}
