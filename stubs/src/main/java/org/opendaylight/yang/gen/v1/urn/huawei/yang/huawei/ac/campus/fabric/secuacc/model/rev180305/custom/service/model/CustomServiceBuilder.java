// Stand-in for a generated YANG binding builder of module revision rev180305.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.fabric.secuacc.model.rev180305.custom.service.model;

import java.util.List;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.fabric.secuacc.model.rev180305.VlanType;
import org.opendaylight.yangtools.yang.binding.DataObject;

public class CustomServiceBuilder {
    private List<Integer> allowPassVlan;
    private Integer vlan;
    private VlanType vlanType;
    private VlanType voiceType;
    private Integer voiceVlan;

    public CustomServiceBuilder() {
    }

    public CustomServiceBuilder(CustomService base) {
        this.allowPassVlan = base.getAllowPassVlan();
        this.vlan = base.getVlan();
        this.vlanType = base.getVlanType();
        this.voiceType = base.getVoiceType();
        this.voiceVlan = base.getVoiceVlan();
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

    public CustomService build() {
        return new CustomServiceImpl(this);
    }

    private static final class CustomServiceImpl implements CustomService {
        private final List<Integer> allowPassVlan;
        private final Integer vlan;
        private final VlanType vlanType;
        private final VlanType voiceType;
        private final Integer voiceVlan;

        CustomServiceImpl(CustomServiceBuilder builder) {
            this.allowPassVlan = builder.getAllowPassVlan();
            this.vlan = builder.getVlan();
            this.vlanType = builder.getVlanType();
            this.voiceType = builder.getVoiceType();
            this.voiceVlan = builder.getVoiceVlan();
        }

        @Override
        public Class<? extends DataObject> implementedInterface() {
            return CustomService.class;
        }

        public List<Integer> getAllowPassVlan() {
            return allowPassVlan;
        }

        public Integer getVlan() {
            return vlan;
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
            return "CustomService{" + "allowPassVlan=" + allowPassVlan + ", " + "vlan=" + vlan + ", " + "vlanType=" + vlanType + ", " + "voiceType=" + voiceType + ", " + "voiceVlan=" + voiceVlan + "}";
        }
    }
}
