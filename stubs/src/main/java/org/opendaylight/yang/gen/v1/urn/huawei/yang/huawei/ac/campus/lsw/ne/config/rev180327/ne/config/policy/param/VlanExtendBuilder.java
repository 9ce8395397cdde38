// Stand-in for a generated YANG binding builder of module revision rev180327.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.ne.config.rev180327.ne.config.policy.param;

import java.util.List;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.ne.config.rev180327.ne.config.policy.param.vlan.extend.VlanExtends;
import org.opendaylight.yangtools.yang.binding.DataObject;

public class VlanExtendBuilder {
    private boolean globalNdSnooping;
    private List<VlanExtends> vlanExtends;

    public VlanExtendBuilder() {
    }

    public VlanExtendBuilder(VlanExtend base) {
        this.globalNdSnooping = base.getGlobalNdSnooping();
        this.vlanExtends = base.getVlanExtends();
    }

    public boolean getGlobalNdSnooping() {
        return globalNdSnooping;
    }

    public VlanExtendBuilder setGlobalNdSnooping(boolean value) {
        this.globalNdSnooping = value;
        return this;
    }

    public List<VlanExtends> getVlanExtends() {
        return vlanExtends;
    }

    public VlanExtendBuilder setVlanExtends(List<VlanExtends> value) {
        this.vlanExtends = value;
        return this;
    }

    public VlanExtend build() {
        return new VlanExtendImpl(this);
    }

    private static final class VlanExtendImpl implements VlanExtend {
        private final boolean globalNdSnooping;
        private final List<VlanExtends> vlanExtends;

        VlanExtendImpl(VlanExtendBuilder builder) {
            this.globalNdSnooping = builder.getGlobalNdSnooping();
            this.vlanExtends = builder.getVlanExtends();
        }

        @Override
        public Class<? extends DataObject> implementedInterface() {
            return VlanExtend.class;
        }

        @Override
        public boolean getGlobalNdSnooping() {
            return globalNdSnooping;
        }

        @Override
        public List<VlanExtends> getVlanExtends() {
            return vlanExtends;
        }

        @Override
        public String toString() {
            return "VlanExtend{" + "globalNdSnooping=" + globalNdSnooping + ", " + "vlanExtends=" + vlanExtends + "}";
        }
    }
}
