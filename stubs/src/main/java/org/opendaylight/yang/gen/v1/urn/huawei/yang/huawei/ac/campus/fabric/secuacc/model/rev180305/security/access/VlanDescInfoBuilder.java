// Stand-in for a generated YANG binding builder of module revision rev180305.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.fabric.secuacc.model.rev180305.security.access;

import org.opendaylight.yangtools.yang.binding.DataObject;

public class VlanDescInfoBuilder {
    private String desc;
    private String vlan;

    public VlanDescInfoBuilder() {
    }

    public VlanDescInfoBuilder(VlanDescInfo base) {
        this.desc = base.getDesc();
        this.vlan = base.getVlan();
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

    public VlanDescInfo build() {
        return new VlanDescInfoImpl(this);
    }

    private static final class VlanDescInfoImpl implements VlanDescInfo {
        private final String desc;
        private final String vlan;

        VlanDescInfoImpl(VlanDescInfoBuilder builder) {
            this.desc = builder.getDesc();
            this.vlan = builder.getVlan();
        }

        @Override
        public Class<? extends DataObject> implementedInterface() {
            return VlanDescInfo.class;
        }

        public String getDesc() {
            return desc;
        }

        public String getVlan() {
            return vlan;
        }

        @Override
        public String toString() {
            return "VlanDescInfo{" + "desc=" + desc + ", " + "vlan=" + vlan + "}";
        }
    }
}
