// Stand-in for a generated YANG binding builder of module revision rev180305.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.fabric.secuacc.model.rev180305.security.access;

import java.util.List;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.fabric.secuacc.model.rev180305.VlanPool;
import java.util.HashMap;
import java.util.Map;
import org.opendaylight.yang.gen.BindingProxy;
import org.opendaylight.yangtools.concepts.Builder;
import org.opendaylight.yangtools.yang.binding.DataObject;

public class VlanPoolInfoBuilder implements Builder<VlanPoolInfo> {
    private String vlanPoolName;
    private List<Integer> vlans;

    public VlanPoolInfoBuilder() {
    }

    public VlanPoolInfoBuilder(VlanPoolInfo base) {
        this.vlanPoolName = (String) (Object) base.getVlanPoolName();
        this.vlans = (List<Integer>) (Object) base.getVlans();
    }

    public VlanPoolInfoBuilder(VlanPool arg) {
        this.vlanPoolName = (String) (Object) arg.getVlanPoolName();
        this.vlans = (List<Integer>) (Object) arg.getVlans();
    }

    /**
     * An argument that is not a VlanPool is silently ignored in this stub, unlike the generated
     * binding builder, which rejects it with an IllegalArgumentException.
     */
    public void fieldsFrom(DataObject arg) {
        if (arg instanceof VlanPool) {
            this.vlanPoolName = (String) (Object) ((VlanPool) arg).getVlanPoolName();
            this.vlans = (List<Integer>) (Object) ((VlanPool) arg).getVlans();
        }
    }

    public String getVlanPoolName() {
        return vlanPoolName;
    }

    public VlanPoolInfoBuilder setVlanPoolName(String value) {
        this.vlanPoolName = value;
        return this;
    }

    public List<Integer> getVlans() {
        return vlans;
    }

    public VlanPoolInfoBuilder setVlans(List<Integer> value) {
        this.vlans = value;
        return this;
    }

    @Override
    public VlanPoolInfo build() {
        Map<String, Object> values = new HashMap<>();
        values.put("vlanPoolName", vlanPoolName);
        values.put("vlans", vlans);
        return BindingProxy.of(VlanPoolInfo.class, values);
    }
}
