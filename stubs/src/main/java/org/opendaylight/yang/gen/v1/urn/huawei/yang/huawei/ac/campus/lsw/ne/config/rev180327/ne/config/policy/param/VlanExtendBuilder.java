// Stand-in for a generated YANG binding builder of module revision rev180327.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.ne.config.rev180327.ne.config.policy.param;

import java.util.List;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.ne.config.rev180327.ne.config.policy.param.vlan.extend.VlanExtends;
import org.opendaylight.yangtools.yang.binding.DataObject;

/**
 * Keeps no augmentations, unlike the generated builder.
 */
public class VlanExtendBuilder {
    private Boolean globalNdSnooping;
    private List<VlanExtends> vlanExtends;

    public VlanExtendBuilder() {
    }

    public VlanExtendBuilder(VlanExtend base) {
        this.globalNdSnooping = base.isGlobalNdSnooping();
        this.vlanExtends = base.getVlanExtends();
    }

    public Boolean isGlobalNdSnooping() {
        return globalNdSnooping;
    }

    public VlanExtendBuilder setGlobalNdSnooping(Boolean value) {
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

    /**
     * Equality is by identity only, because no equals or hashCode is defined, whereas generated
     * binding classes compare field values.
     */
    private static final class VlanExtendImpl implements VlanExtend {
        private final Boolean globalNdSnooping;
        private final List<VlanExtends> vlanExtends;

        VlanExtendImpl(VlanExtendBuilder builder) {
            this.globalNdSnooping = builder.isGlobalNdSnooping();
            this.vlanExtends = builder.getVlanExtends();
        }

        @Override
        public Class<? extends DataObject> implementedInterface() {
            return VlanExtend.class;
        }

        @Override
        public Boolean isGlobalNdSnooping() {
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
