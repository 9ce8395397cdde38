// Stand-in for a generated YANG binding builder of module revision rev180327.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.ne.config.rev180327.ne.config.policy.param.vlan.desc;

import org.opendaylight.yangtools.yang.binding.DataObject;

public class DelVlanDescBuilder {
    private String desc;
    private String vlan;

    public DelVlanDescBuilder() {
    }

    public DelVlanDescBuilder(DelVlanDesc base) {
        this.desc = base.getDesc();
        this.vlan = base.getVlan();
    }

    public String getDesc() {
        return desc;
    }

    public DelVlanDescBuilder setDesc(String value) {
        this.desc = value;
        return this;
    }

    public String getVlan() {
        return vlan;
    }

    public DelVlanDescBuilder setVlan(String value) {
        this.vlan = value;
        return this;
    }

    public DelVlanDesc build() {
        return new DelVlanDescImpl(this);
    }

    /**
     * Equality is by identity only, because no equals or hashCode is defined, whereas generated
     * binding classes compare field values.
     */
    private static final class DelVlanDescImpl implements DelVlanDesc {
        private final String desc;
        private final String vlan;

        DelVlanDescImpl(DelVlanDescBuilder builder) {
            this.desc = builder.getDesc();
            this.vlan = builder.getVlan();
        }

        @Override
        public Class<? extends DataObject> implementedInterface() {
            return DelVlanDesc.class;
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
            return "DelVlanDesc{" + "desc=" + desc + ", " + "vlan=" + vlan + "}";
        }
    }
}
