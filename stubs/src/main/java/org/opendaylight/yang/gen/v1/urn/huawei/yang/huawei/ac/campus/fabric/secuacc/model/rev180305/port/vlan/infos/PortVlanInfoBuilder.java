// Stand-in for a generated YANG binding builder of module revision rev180305.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.fabric.secuacc.model.rev180305.port.vlan.infos;

import java.util.List;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.fabric.secuacc.model.rev180305.VlanType;
import org.opendaylight.yangtools.yang.binding.DataObject;

public class PortVlanInfoBuilder {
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
        this.authMode = base.getAuthMode();
        this.devId = base.getDevId();
        this.portName = base.getPortName();
        this.staticVlan = base.getStaticVlan();
        this.taggedVlans = base.getTaggedVlans();
        this.vlanType = base.getVlanType();
        this.voiceType = base.getVoiceType();
        this.voiceVlan = base.getVoiceVlan();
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

    public PortVlanInfo build() {
        return new PortVlanInfoImpl(this);
    }

    private static final class PortVlanInfoImpl implements PortVlanInfo {
        private final String authMode;
        private final String devId;
        private final String portName;
        private final Integer staticVlan;
        private final List<Integer> taggedVlans;
        private final VlanType vlanType;
        private final VlanType voiceType;
        private final Integer voiceVlan;

        PortVlanInfoImpl(PortVlanInfoBuilder builder) {
            this.authMode = builder.getAuthMode();
            this.devId = builder.getDevId();
            this.portName = builder.getPortName();
            this.staticVlan = builder.getStaticVlan();
            this.taggedVlans = builder.getTaggedVlans();
            this.vlanType = builder.getVlanType();
            this.voiceType = builder.getVoiceType();
            this.voiceVlan = builder.getVoiceVlan();
        }

        @Override
        public Class<? extends DataObject> implementedInterface() {
            return PortVlanInfo.class;
        }

        public String getAuthMode() {
            return authMode;
        }

        public String getDevId() {
            return devId;
        }

        public String getPortName() {
            return portName;
        }

        public Integer getStaticVlan() {
            return staticVlan;
        }

        public List<Integer> getTaggedVlans() {
            return taggedVlans;
        }

        public VlanType getVlanType() {
            return vlanType;
        }

        public VlanType getVoiceType() {
            return voiceType;
        }

        public Integer getVoiceVlan() {
            return voiceVlan;
        }

        @Override
        public String toString() {
            return "PortVlanInfo{" + "authMode=" + authMode + ", " + "devId=" + devId + ", " + "portName=" + portName + ", " + "staticVlan=" + staticVlan + ", " + "taggedVlans=" + taggedVlans + ", " + "vlanType=" + vlanType + ", " + "voiceType=" + voiceType + ", " + "voiceVlan=" + voiceVlan + "}";
        }
    }
}
