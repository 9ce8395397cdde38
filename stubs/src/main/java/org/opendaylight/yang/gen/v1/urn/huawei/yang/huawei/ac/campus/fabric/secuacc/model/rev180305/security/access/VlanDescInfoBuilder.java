// Stand-in for a generated YANG binding builder of module revision rev180305.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.fabric.secuacc.model.rev180305.security.access;

import java.util.HashMap;
import java.util.Map;
import org.opendaylight.yang.gen.BindingProxy;
import org.opendaylight.yangtools.concepts.Builder;
import org.opendaylight.yangtools.yang.binding.DataObject;

/**
 * Fluent builder whose build passes the description and VLAN string, keyed by property name, to
 * BindingProxy.of instead of a generated implementation class.
 */
public class VlanDescInfoBuilder implements Builder<VlanDescInfo> {
    private String desc;
    private String vlan;

    public VlanDescInfoBuilder() {
    }

    public VlanDescInfoBuilder(VlanDescInfo base) {
        this.desc = (String) (Object) base.getDesc();
        this.vlan = (String) (Object) base.getVlan();
    }

    public String getDesc() {
        return desc;
    }

    public VlanDescInfoBuilder setDesc(String value) {
        this.desc = value;
        return this;
    }

    public String getVlan() {
        return vlan;
    }

    public VlanDescInfoBuilder setVlan(String value) {
        this.vlan = value;
        return this;
    }

    @Override
    public VlanDescInfo build() {
        Map<String, Object> values = new HashMap<>();
        values.put("desc", desc);
        values.put("vlan", vlan);
        return BindingProxy.of(VlanDescInfo.class, values);
    }
}
