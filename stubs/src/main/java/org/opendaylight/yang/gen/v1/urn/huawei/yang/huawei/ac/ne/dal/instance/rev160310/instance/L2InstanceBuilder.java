// Stand-in for a generated YANG binding builder of module revision rev160310.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.ne.dal.instance.rev160310.instance;

import org.opendaylight.yangtools.yang.binding.DataObject;

public class L2InstanceBuilder {
    private String bdDesc;
    private Long l2vlan;

    public L2InstanceBuilder() {
    }

    public L2InstanceBuilder(L2Instance base) {
        this.bdDesc = base.getBdDesc();
        this.l2vlan = base.getL2vlan();
    }

    public String getBdDesc() {
        return bdDesc;
    }

    public L2InstanceBuilder setBdDesc(String value) {
        this.bdDesc = value;
        return this;
    }

    public Long getL2vlan() {
        return l2vlan;
    }

    public L2InstanceBuilder setL2vlan(Long value) {
        this.l2vlan = value;
        return this;
    }

    public L2Instance build() {
        return new L2InstanceImpl(this);
    }

    /**
     * This stub defines no equals or hashCode, so instances compare by identity. Generated Impl
     * classes compare field values.
     */
    private static final class L2InstanceImpl implements L2Instance {
        private final String bdDesc;
        private final Long l2vlan;

        L2InstanceImpl(L2InstanceBuilder builder) {
            this.bdDesc = builder.getBdDesc();
            this.l2vlan = builder.getL2vlan();
        }

        @Override
        public Class<? extends DataObject> implementedInterface() {
            return L2Instance.class;
        }

        @Override
        public String getBdDesc() {
            return bdDesc;
        }

        @Override
        public Long getL2vlan() {
            return l2vlan;
        }

        @Override
        public String toString() {
            return "L2Instance{" + "bdDesc=" + bdDesc + ", " + "l2vlan=" + l2vlan + "}";
        }
    }
}
