// Stand-in for a generated YANG binding builder of module revision rev180305.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.fabric.secuacc.model.rev180305.port.vlan.infos;

import java.util.List;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.fabric.secuacc.model.rev180305.VlanType;
import java.util.HashMap;
import java.util.Map;
import org.opendaylight.yang.gen.BindingProxy;
import org.opendaylight.yangtools.concepts.Builder;
import org.opendaylight.yangtools.yang.binding.DataObject;

/**
 * Fluent builder that holds eight port VLAN fields, fills them from a base value in the copy
 * constructor, and turns them into a value through BindingProxy.of rather than a generated
 * implementation class.
 */
public class PortVlanInfoBuilder implements Builder<PortVlanInfo> {
    private String authMode;
    private String devId;
    private String portName;
    private Integer staticVlan;
    private List<Integer> taggedVlans;
    private VlanType vlanType;
    private VlanType voiceType;
    private Integer voiceVlan;

    public PortVlanInfoBuilder() {
    }

    public PortVlanInfoBuilder(PortVlanInfo base) {
        this.authMode = (String) (Object) base.getAuthMode();
        this.devId = (String) (Object) base.getDevId();
        this.portName = (String) (Object) base.getPortName();
        this.staticVlan = (Integer) (Object) base.getStaticVlan();
        this.taggedVlans = (List<Integer>) (Object) base.getTaggedVlans();
        this.vlanType = (VlanType) (Object) base.getVlanType();
        this.voiceType = (VlanType) (Object) base.getVoiceType();
        this.voiceVlan = (Integer) (Object) base.getVoiceVlan();
    }

    public String getAuthMode() {
        return authMode;
    }

    public PortVlanInfoBuilder setAuthMode(String value) {
        this.authMode = value;
        return this;
    }

    public String getDevId() {
        return devId;
    }

    public PortVlanInfoBuilder setDevId(String value) {
        this.devId = value;
        return this;
    }

    public String getPortName() {
        return portName;
    }

    public PortVlanInfoBuilder setPortName(String value) {
        this.portName = value;
        return this;
    }

    public Integer getStaticVlan() {
        return staticVlan;
    }

    public PortVlanInfoBuilder setStaticVlan(Integer value) {
        this.staticVlan = value;
        return this;
    }

    public List<Integer> getTaggedVlans() {
        return taggedVlans;
    }

    public PortVlanInfoBuilder setTaggedVlans(List<Integer> value) {
        this.taggedVlans = value;
        return this;
    }

    public VlanType getVlanType() {
        return vlanType;
    }

    public PortVlanInfoBuilder setVlanType(VlanType value) {
        this.vlanType = value;
        return this;
    }

    public VlanType getVoiceType() {
        return voiceType;
    }

    public PortVlanInfoBuilder setVoiceType(VlanType value) {
        this.voiceType = value;
        return this;
    }

    public Integer getVoiceVlan() {
        return voiceVlan;
    }

    public PortVlanInfoBuilder setVoiceVlan(Integer value) {
        this.voiceVlan = value;
        return this;
    }

    @Override
    public PortVlanInfo build() {
        // Null fields are put into the map as well, so all eight property names are always present
        // as keys.
        Map<String, Object> values = new HashMap<>();
        values.put("authMode", authMode);
        values.put("devId", devId);
        values.put("portName", portName);
        values.put("staticVlan", staticVlan);
        values.put("taggedVlans", taggedVlans);
        values.put("vlanType", vlanType);
        values.put("voiceType", voiceType);
        values.put("voiceVlan", voiceVlan);
        return BindingProxy.of(PortVlanInfo.class, values);
    }
}
