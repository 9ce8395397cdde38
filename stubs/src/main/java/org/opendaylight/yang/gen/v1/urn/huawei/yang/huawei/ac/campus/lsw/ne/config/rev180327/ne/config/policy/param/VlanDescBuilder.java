// Stand-in for a generated YANG binding builder of module revision rev180327.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.ne.config.rev180327.ne.config.policy.param;

import java.util.List;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.ne.config.rev180327.ne.config.policy.param.vlan.desc.AddVlanDesc;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.ne.config.rev180327.ne.config.policy.param.vlan.desc.DelVlanDesc;
import org.opendaylight.yangtools.yang.binding.DataObject;

/**
 * Keeps no augmentations, unlike the generated builder.
 */
public class VlanDescBuilder {
    private List<AddVlanDesc> addVlanDesc;
    private List<DelVlanDesc> delVlanDesc;

    public VlanDescBuilder() {
    }

    public VlanDescBuilder(VlanDesc base) {
        this.addVlanDesc = base.getAddVlanDesc();
        this.delVlanDesc = base.getDelVlanDesc();
    }

    public List<AddVlanDesc> getAddVlanDesc() {
        return addVlanDesc;
    }

    public VlanDescBuilder setAddVlanDesc(List<AddVlanDesc> value) {
        this.addVlanDesc = value;
        return this;
    }

    public List<DelVlanDesc> getDelVlanDesc() {
        return delVlanDesc;
    }

    public VlanDescBuilder setDelVlanDesc(List<DelVlanDesc> value) {
        this.delVlanDesc = value;
        return this;
    }

    public VlanDesc build() {
        return new VlanDescImpl(this);
    }

    /**
     * Equality is by identity only, because no equals or hashCode is defined, whereas generated
     * binding classes compare field values.
     */
    private static final class VlanDescImpl implements VlanDesc {
        private final List<AddVlanDesc> addVlanDesc;
        private final List<DelVlanDesc> delVlanDesc;

        VlanDescImpl(VlanDescBuilder builder) {
            this.addVlanDesc = builder.getAddVlanDesc();
            this.delVlanDesc = builder.getDelVlanDesc();
        }

        @Override
        public Class<? extends DataObject> implementedInterface() {
            return VlanDesc.class;
        }

        @Override
        public List<AddVlanDesc> getAddVlanDesc() {
            return addVlanDesc;
        }

        @Override
        public List<DelVlanDesc> getDelVlanDesc() {
            return delVlanDesc;
        }

        @Override
        public String toString() {
            return "VlanDesc{" + "addVlanDesc=" + addVlanDesc + ", " + "delVlanDesc=" + delVlanDesc + "}";
        }
    }
}
