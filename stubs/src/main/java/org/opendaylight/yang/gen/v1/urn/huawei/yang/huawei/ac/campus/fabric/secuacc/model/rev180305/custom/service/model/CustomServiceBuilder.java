// Stand-in for a generated YANG binding builder of module revision rev180305.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.fabric.secuacc.model.rev180305.custom.service.model;

import java.util.List;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.fabric.secuacc.model.rev180305.VlanType;
import java.util.HashMap;
import java.util.Map;
import org.opendaylight.yang.gen.BindingProxy;
import org.opendaylight.yangtools.concepts.Builder;
import org.opendaylight.yangtools.yang.binding.DataObject;

/**
 * Fluent builder whose setters store each value as given and return this, and whose copy
 * constructor reads all five getters of a base value. Build passes the fields, keyed by property
 * name, to BindingProxy.of rather than creating a generated implementation class.
 */
public class CustomServiceBuilder implements Builder<CustomService> {
    private List<Integer> allowPassVlan;
    private Integer vlan;
    private VlanType vlanType;
    private VlanType voiceType;
    private Integer voiceVlan;

    public CustomServiceBuilder() {
    }

    public CustomServiceBuilder(CustomService base) {
        this.allowPassVlan = (List<Integer>) (Object) base.getAllowPassVlan();
        this.vlan = (Integer) (Object) base.getVlan();
        this.vlanType = (VlanType) (Object) base.getVlanType();
        this.voiceType = (VlanType) (Object) base.getVoiceType();
        this.voiceVlan = (Integer) (Object) base.getVoiceVlan();
    }

    public List<Integer> getAllowPassVlan() {
        return allowPassVlan;
    }

    public CustomServiceBuilder setAllowPassVlan(List<Integer> value) {
        this.allowPassVlan = value;
        return this;
    }

    public Integer getVlan() {
        return vlan;
    }

    public CustomServiceBuilder setVlan(Integer value) {
        this.vlan = value;
        return this;
    }

    public VlanType getVlanType() {
        return vlanType;
    }

    public CustomServiceBuilder setVlanType(VlanType value) {
        this.vlanType = value;
        return this;
    }

    public VlanType getVoiceType() {
        return voiceType;
    }

    public CustomServiceBuilder setVoiceType(VlanType value) {
        this.voiceType = value;
        return this;
    }

    public Integer getVoiceVlan() {
        return voiceVlan;
    }

    public CustomServiceBuilder setVoiceVlan(Integer value) {
        this.voiceVlan = value;
        return this;
    }

    @Override
    public CustomService build() {
        Map<String, Object> values = new HashMap<>();
        values.put("allowPassVlan", allowPassVlan);
        values.put("vlan", vlan);
        values.put("vlanType", vlanType);
        values.put("voiceType", voiceType);
        values.put("voiceVlan", voiceVlan);
        return BindingProxy.of(CustomService.class, values);
    }
}
