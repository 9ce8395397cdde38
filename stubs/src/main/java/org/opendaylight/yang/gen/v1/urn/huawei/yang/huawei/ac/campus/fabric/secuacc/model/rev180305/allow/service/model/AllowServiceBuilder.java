// Stand-in for a generated YANG binding builder of module revision rev180305.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.fabric.secuacc.model.rev180305.allow.service.model;

import java.util.List;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.fabric.secuacc.model.rev180305.VlanType;
import java.util.HashMap;
import java.util.Map;
import org.opendaylight.yang.gen.BindingProxy;
import org.opendaylight.yangtools.concepts.Builder;
import org.opendaylight.yangtools.yang.binding.DataObject;

/**
 * Fluent builder whose copy constructor reads both getters of a base value. Build passes the
 * fields, keyed by property name, to BindingProxy.of rather than creating a generated
 * implementation class.
 */
public class AllowServiceBuilder implements Builder<AllowService> {
    private List<Integer> allowVlan;
    private VlanType vlanType;

    public AllowServiceBuilder() {
    }

    public AllowServiceBuilder(AllowService base) {
        this.allowVlan = (List<Integer>) (Object) base.getAllowVlan();
        this.vlanType = (VlanType) (Object) base.getVlanType();
    }

    public List<Integer> getAllowVlan() {
        return allowVlan;
    }

    public AllowServiceBuilder setAllowVlan(List<Integer> value) {
        this.allowVlan = value;
        return this;
    }

    public VlanType getVlanType() {
        return vlanType;
    }

    public AllowServiceBuilder setVlanType(VlanType value) {
        this.vlanType = value;
        return this;
    }

    @Override
    public AllowService build() {
        Map<String, Object> values = new HashMap<>();
        values.put("allowVlan", allowVlan);
        values.put("vlanType", vlanType);
        return BindingProxy.of(AllowService.class, values);
    }
}
