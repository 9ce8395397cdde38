// Stand-in for a generated YANG binding builder of module revision rev180327.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.ne.config.rev180327.ne.config.policy.param.vlan.desc;

import org.opendaylight.yangtools.yang.binding.DataObject;

public class AddVlanDescBuilder {
    private String desc;
    private String vlan;

    public AddVlanDescBuilder() {
    }

    public AddVlanDescBuilder(AddVlanDesc base) {
        this.desc = base.getDesc();
        this.vlan = base.getVlan();
    }

    public String getDesc() {
        return desc;
    }

    public AddVlanDescBuilder setDesc(String value) {
        this.desc = value;
        return this;
    }

    public String getVlan() {
        return vlan;
    }

    public AddVlanDescBuilder setVlan(String value) {
        this.vlan = value;
        return this;
    }

    public AddVlanDesc build() {
        return new AddVlanDescImpl(this);
    }

    /**
     * Equality is by identity only, because no equals or hashCode is defined, whereas generated
     * binding classes compare field values.
     */
    private static final class AddVlanDescImpl implements AddVlanDesc {
        private final String desc;
        private final String vlan;

        AddVlanDescImpl(AddVlanDescBuilder builder) {
            this.desc = builder.getDesc();
            this.vlan = builder.getVlan();
        }

        @Override
        public Class<? extends DataObject> implementedInterface() {
            return AddVlanDesc.class;
        }

        @Override
        public String getDesc() {
            return desc;
        }

        @Override
        public String getVlan() {
            return vlan;
        }

        @Override
        public String toString() {
            return "AddVlanDesc{" + "desc=" + desc + ", " + "vlan=" + vlan + "}";
        }
    }
}
